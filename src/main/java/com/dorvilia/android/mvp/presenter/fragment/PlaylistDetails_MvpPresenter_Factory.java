/*
 * Builds PlaylistDetails_MvpPresenter instances for Dagger. Each call to get() asks every provider
 * for its current value, constructs a new presenter with them, and then runs the members injector
 * on that instance. The static create method and the constructor only store the injector and the
 * three providers; no presenter is built until get() is called.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class PlaylistDetails_MvpPresenter_Factory implements Factory<PlaylistDetails_MvpPresenter> {
  /**
   * Applies any member injection the presenter needs after its constructor has run.
   */
  private final MembersInjector<PlaylistDetails_MvpPresenter> playlistDetails_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public PlaylistDetails_MvpPresenter_Factory(
      MembersInjector<PlaylistDetails_MvpPresenter> playlistDetails_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    // These assert checks only run when Java assertions are enabled, so otherwise a null argument
    // shows up only when get() calls it.
    assert playlistDetails_MvpPresenterMembersInjector != null;
    this.playlistDetails_MvpPresenterMembersInjector = playlistDetails_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public PlaylistDetails_MvpPresenter get() {
    // Returns a new presenter on each call; injectMembers passes back the same instance after
    // injecting it.
    return MembersInjectors.injectMembers(
        playlistDetails_MvpPresenterMembersInjector,
        new PlaylistDetails_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), realmConfigurationProvider.get()));
  }

  /**
   * Static entry point that returns a factory wrapping exactly the given injector and providers.
   */
  public static Factory<PlaylistDetails_MvpPresenter> create(
      MembersInjector<PlaylistDetails_MvpPresenter> playlistDetails_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new PlaylistDetails_MvpPresenter_Factory(
        playlistDetails_MvpPresenterMembersInjector,
        dataManagerProvider,
        rxManagerProvider,
        realmConfigurationProvider);
  }
}
