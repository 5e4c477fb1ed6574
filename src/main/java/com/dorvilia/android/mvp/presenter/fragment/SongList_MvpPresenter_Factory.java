/*
 * Supplies SongList_MvpPresenter objects through Dagger's Factory interface. Each get() call
 * constructs a new presenter from the current values of its three providers, then applies the
 * members injector and returns that injected instance. Construction always comes before member
 * injection, so injected fields are not yet set while the presenter's constructor runs. create is
 * a static shortcut to the constructor.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SongList_MvpPresenter_Factory implements Factory<SongList_MvpPresenter> {
  private final MembersInjector<SongList_MvpPresenter> songList_MvpPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RxManager> rxManagerProvider;
  /**
   * Provides the configuration bound under the "db" name that the presenter's constructor asks
   * for.
   */
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public SongList_MvpPresenter_Factory(
      MembersInjector<SongList_MvpPresenter> songList_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    // These null checks take effect only when assertions are enabled.
    assert songList_MvpPresenterMembersInjector != null;
    this.songList_MvpPresenterMembersInjector = songList_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public SongList_MvpPresenter get() {
    // The providers are queried on every call, so each presenter gets whatever values they hand
    // out at that moment.
    return MembersInjectors.injectMembers(
        songList_MvpPresenterMembersInjector,
        new SongList_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), realmConfigurationProvider.get()));
  }

  public static Factory<SongList_MvpPresenter> create(
      MembersInjector<SongList_MvpPresenter> songList_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new SongList_MvpPresenter_Factory(
        songList_MvpPresenterMembersInjector,
        dataManagerProvider,
        rxManagerProvider,
        realmConfigurationProvider);
  }
}
