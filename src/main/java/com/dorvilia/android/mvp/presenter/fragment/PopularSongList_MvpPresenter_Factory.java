/*
 * Supplies PopularSongList_MvpPresenter instances for dependency injection. Each get() call draws
 * a DataManager, an RxManager and a RealmConfiguration from three providers, constructs the
 * presenter with them, and then runs the members injector over the new instance. The static
 * create() method calls the constructor with the same four arguments.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class PopularSongList_MvpPresenter_Factory
    implements Factory<PopularSongList_MvpPresenter> {
  private final MembersInjector<PopularSongList_MvpPresenter>
      popularSongList_MvpPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RxManager> rxManagerProvider;
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public PopularSongList_MvpPresenter_Factory(
      MembersInjector<PopularSongList_MvpPresenter> popularSongList_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    // These null checks rely on assert, so with assertions disabled a null provider is kept and
    // throws a NullPointerException only once get() calls it.
    assert popularSongList_MvpPresenterMembersInjector != null;
    this.popularSongList_MvpPresenterMembersInjector = popularSongList_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public PopularSongList_MvpPresenter get() {
    // Members injection runs after construction, so any injected members are set after the
    // constructor has already passed the three dependencies to the base class.
    return MembersInjectors.injectMembers(
        popularSongList_MvpPresenterMembersInjector,
        new PopularSongList_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), realmConfigurationProvider.get()));
  }

  /**
   * The argument order must match the constructor: the members injector first, then the data, rx
   * and Realm configuration providers.
   */
  public static Factory<PopularSongList_MvpPresenter> create(
      MembersInjector<PopularSongList_MvpPresenter> popularSongList_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new PopularSongList_MvpPresenter_Factory(
        popularSongList_MvpPresenterMembersInjector,
        dataManagerProvider,
        rxManagerProvider,
        realmConfigurationProvider);
  }
}
