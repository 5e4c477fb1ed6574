/*
 * Builds Playlists_MvpPresenter instances for dependency injection. On each call, get() pulls a
 * DataManager and an RxManager from their providers, constructs the presenter, and runs the
 * members injector over it before returning it. create() is a static shortcut to the constructor.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Playlists_MvpPresenter_Factory implements Factory<Playlists_MvpPresenter> {
  private final MembersInjector<Playlists_MvpPresenter>
      playlists_MvpPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RxManager> rxManagerProvider;

  public Playlists_MvpPresenter_Factory(
      MembersInjector<Playlists_MvpPresenter> playlists_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    // These assert checks run only when JVM assertions are enabled. Otherwise a null provider is
    // stored and throws a NullPointerException when get() calls it.
    assert playlists_MvpPresenterMembersInjector != null;
    this.playlists_MvpPresenterMembersInjector = playlists_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public Playlists_MvpPresenter get() {
    // Each call returns a new presenter, and the factory itself keeps no instance.
    return MembersInjectors.injectMembers(
        playlists_MvpPresenterMembersInjector,
        new Playlists_MvpPresenter(dataManagerProvider.get(), rxManagerProvider.get()));
  }

  public static Factory<Playlists_MvpPresenter> create(
      MembersInjector<Playlists_MvpPresenter> playlists_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    return new Playlists_MvpPresenter_Factory(
        playlists_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider);
  }
}
