/*
 * Supplies SongDetails_MvpPresenter objects through Dagger's Factory interface. Each get() takes
 * the current value from the data manager, Rx manager and Realm configuration providers, passes
 * them to the presenter's constructor, then runs the members injector over the new object before
 * returning it. The factory holds only final references, so one instance can serve any number of
 * get() calls. Whether those calls share dependencies depends on how each provider is scoped, not
 * on this class.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SongDetails_MvpPresenter_Factory implements Factory<SongDetails_MvpPresenter> {
  private final MembersInjector<SongDetails_MvpPresenter> songDetails_MvpPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RxManager> rxManagerProvider;
  private final Provider<RealmConfiguration> configurationProvider;

  public SongDetails_MvpPresenter_Factory(
      MembersInjector<SongDetails_MvpPresenter> songDetails_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> configurationProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled;
    // otherwise a null is stored and fails later inside get().
    assert songDetails_MvpPresenterMembersInjector != null;
    this.songDetails_MvpPresenterMembersInjector = songDetails_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public SongDetails_MvpPresenter get() {
    // Constructor injection happens first, then field and method injection through the members
    // injector, which returns that same presenter.
    return MembersInjectors.injectMembers(
        songDetails_MvpPresenterMembersInjector,
        new SongDetails_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), configurationProvider.get()));
  }

  /**
   * Static shortcut that takes the constructor's arguments one for one.
   */
  public static Factory<SongDetails_MvpPresenter> create(
      MembersInjector<SongDetails_MvpPresenter> songDetails_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> configurationProvider) {
    return new SongDetails_MvpPresenter_Factory(
        songDetails_MvpPresenterMembersInjector,
        dataManagerProvider,
        rxManagerProvider,
        configurationProvider);
  }
}
