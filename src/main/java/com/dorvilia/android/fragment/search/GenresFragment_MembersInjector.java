/*
 * Dagger injector for GenresFragment: create wraps one presenter provider, and injectMembers
 * rejects a null fragment, then writes a fresh get() result into it.
 */
package com.dorvilia.android.fragment.search;

import com.dorvilia.android.mvp.presenter.fragment.Genres_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the package-visible presenter field of the fragment from the provider.
 */
public final class GenresFragment_MembersInjector implements MembersInjector<GenresFragment> {
  private final Provider<Genres_MvpPresenter> presenterProvider;

  public GenresFragment_MembersInjector(Provider<Genres_MvpPresenter> presenterProvider) {
    // Checked only when assertions are enabled; without them a null provider surfaces at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GenresFragment> create(
      Provider<Genres_MvpPresenter> presenterProvider) {
    return new GenresFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GenresFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // GenresFragment attaches this presenter right after injection in onCreateFragmentView, so the
    // provider must yield a non-null value.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant with no null check on the instance.
   */
  public static void injectPresenter(
      GenresFragment instance, Provider<Genres_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
