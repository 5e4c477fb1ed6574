/*
 * Builds Genres_MvpPresenter objects for Dagger. It holds providers for the presenter's two
 * constructor dependencies and a members injector. Each get() call builds a new presenter from the
 * current provider values, then runs member injection on it. The static create() wires the three
 * inputs into a factory.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Genres_MvpPresenter_Factory
    implements Factory<Genres_MvpPresenter> {
  private final MembersInjector<Genres_MvpPresenter> genres_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  public Genres_MvpPresenter_Factory(
      MembersInjector<Genres_MvpPresenter> genres_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    // Java assert statements run only when assertions are enabled, so these null checks may not
    // fire at runtime.
    assert genres_MvpPresenterMembersInjector != null;
    this.genres_MvpPresenterMembersInjector = genres_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public Genres_MvpPresenter get() {
    // Returns the instance the injector was applied to. Whether presenters share one DataManager
    // or RxManager depends on what the providers return.
    return MembersInjectors.injectMembers(
        genres_MvpPresenterMembersInjector,
        new Genres_MvpPresenter(dataManagerProvider.get(), rxManagerProvider.get()));
  }

  public static Factory<Genres_MvpPresenter> create(
      MembersInjector<Genres_MvpPresenter> genres_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    return new Genres_MvpPresenter_Factory(
        genres_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider);
  }
}
