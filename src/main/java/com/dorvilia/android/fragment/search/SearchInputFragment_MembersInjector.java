/*
 * Fills SearchInputFragment's presenter field from a Provider, calling get() on each injection.
 * injectMembers throws NullPointerException for a null fragment.
 */
package com.dorvilia.android.fragment.search;

import com.dorvilia.android.mvp.presenter.fragment.SearchInput_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchInputFragment_MembersInjector implements MembersInjector<SearchInputFragment> {
  private final Provider<SearchInput_MvpPresenter> presenterProvider;

  public SearchInputFragment_MembersInjector(
      Provider<SearchInput_MvpPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchInputFragment> create(
      Provider<SearchInput_MvpPresenter> presenterProvider) {
    return new SearchInputFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchInputFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant that assigns the presenter directly without the null-instance check.
   */
  public static void injectPresenter(
      SearchInputFragment instance, Provider<SearchInput_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
