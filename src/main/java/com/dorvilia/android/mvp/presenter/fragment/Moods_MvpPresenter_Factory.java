/*
 * Builds Moods_MvpPresenter objects for Dagger. It stores a members injector plus providers for
 * the two constructor arguments. get() makes a new presenter from the providers' current values on
 * every call and then applies member injection. The static create() returns a factory made from
 * the same three inputs.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Moods_MvpPresenter_Factory implements Factory<Moods_MvpPresenter> {
  private final MembersInjector<Moods_MvpPresenter> moods_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  public Moods_MvpPresenter_Factory(
      MembersInjector<Moods_MvpPresenter> moods_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    // These null checks are Java asserts and only execute when assertions are enabled.
    assert moods_MvpPresenterMembersInjector != null;
    this.moods_MvpPresenterMembersInjector = moods_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public Moods_MvpPresenter get() {
    // Returns the injected instance itself. Whether two presenters share DataManager or RxManager
    // is decided by the providers.
    return MembersInjectors.injectMembers(
        moods_MvpPresenterMembersInjector,
        new Moods_MvpPresenter(dataManagerProvider.get(), rxManagerProvider.get()));
  }

  public static Factory<Moods_MvpPresenter> create(
      MembersInjector<Moods_MvpPresenter> moods_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    return new Moods_MvpPresenter_Factory(
        moods_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider);
  }
}
