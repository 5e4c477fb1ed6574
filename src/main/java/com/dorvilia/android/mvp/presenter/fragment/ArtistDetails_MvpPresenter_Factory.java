/*
 * Dagger factory for ArtistDetails_MvpPresenter. get() pulls a DataManager, an RxManager and a
 * RealmConfiguration from its three providers, passes them to the constructor, then hands the new
 * presenter to the members injector before returning it. Each call to get() asks the providers
 * again, so each call builds a new presenter.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class ArtistDetails_MvpPresenter_Factory
    implements Factory<ArtistDetails_MvpPresenter> {
  /**
   * Runs after construction to fill members that are injected outside the constructor, such as
   * inherited fields or methods.
   */
  private final MembersInjector<ArtistDetails_MvpPresenter>
      artistDetails_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  private final Provider<RealmConfiguration> configurationProvider;

  public ArtistDetails_MvpPresenter_Factory(
      MembersInjector<ArtistDetails_MvpPresenter> artistDetails_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> configurationProvider) {
    // Checked only when assertions are enabled; without them a null provider is accepted and fails
    // with a NullPointerException on the first call to get().
    assert artistDetails_MvpPresenterMembersInjector != null;
    this.artistDetails_MvpPresenterMembersInjector = artistDetails_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ArtistDetails_MvpPresenter get() {
    // The providers are read in constructor argument order: data manager, Rx manager, Realm
    // configuration.
    return MembersInjectors.injectMembers(
        artistDetails_MvpPresenterMembersInjector,
        new ArtistDetails_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), configurationProvider.get()));
  }

  /**
   * Static entry point that only forwards its four arguments to the constructor in the same order.
   */
  public static Factory<ArtistDetails_MvpPresenter> create(
      MembersInjector<ArtistDetails_MvpPresenter> artistDetails_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> configurationProvider) {
    return new ArtistDetails_MvpPresenter_Factory(
        artistDetails_MvpPresenterMembersInjector,
        dataManagerProvider,
        rxManagerProvider,
        configurationProvider);
  }
}
