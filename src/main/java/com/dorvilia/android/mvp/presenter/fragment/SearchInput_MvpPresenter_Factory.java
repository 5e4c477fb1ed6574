/*
 * Dagger Factory for SearchInput_MvpPresenter. Each get() call takes a DataManager and an
 * RxManager from the stored providers, constructs a new presenter with them, and then applies the
 * members injector to that instance before returning it.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchInput_MvpPresenter_Factory implements Factory<SearchInput_MvpPresenter> {
  /**
   * Runs after construction inside get(), so the constructor's arguments are set before any member
   * injection.
   */
  private final MembersInjector<SearchInput_MvpPresenter> searchInput_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  public SearchInput_MvpPresenter_Factory(
      MembersInjector<SearchInput_MvpPresenter> searchInput_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    // The asserts only fire when Java assertions are enabled; otherwise a null argument surfaces
    // later, when get() calls it.
    assert searchInput_MvpPresenterMembersInjector != null;
    this.searchInput_MvpPresenterMembersInjector = searchInput_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public SearchInput_MvpPresenter get() {
    return MembersInjectors.injectMembers(
        searchInput_MvpPresenterMembersInjector,
        new SearchInput_MvpPresenter(dataManagerProvider.get(), rxManagerProvider.get()));
  }

  /**
   * Static entry point, the same as calling the constructor with these three arguments.
   */
  public static Factory<SearchInput_MvpPresenter> create(
      MembersInjector<SearchInput_MvpPresenter> searchInput_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    return new SearchInput_MvpPresenter_Factory(
        searchInput_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider);
  }
}
