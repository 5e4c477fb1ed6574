/*
 * Dagger members injector for FavouritesFragment, built by create and applied by the component to
 * a fragment that already exists. Both providers are consulted on every injection, so the scoping
 * of each binding, not this class, decides whether the same objects are handed out again.
 */
package com.dorvilia.android.fragment.favourites;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.BaseSongListFragment_MembersInjector;
import com.dorvilia.android.mvp.presenter.fragment.Favourites_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the inherited preferencesProvider field, then the presenter. The inherited field is
 * protected in another package, so it is set through BaseSongListFragment_MembersInjector.
 */
public final class FavouritesFragment_MembersInjector
    implements MembersInjector<FavouritesFragment> {
  /**
   * Kept as a provider so that nothing is built until injectMembers runs.
   */
  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<Favourites_MvpPresenter> presenterProvider;

  public FavouritesFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<Favourites_MvpPresenter> presenterProvider) {
    // These checks only apply with assertions enabled; otherwise a null provider gets through.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavouritesFragment> create(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<Favourites_MvpPresenter> presenterProvider) {
    return new FavouritesFragment_MembersInjector(preferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FavouritesFragment instance) {
    // A null fragment stops here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseSongListFragment_MembersInjector.injectPreferencesProvider(instance, preferencesProvider);
    // presenter has no access modifier in FavouritesFragment, so this class, in the same package,
    // assigns it directly.
    instance.presenter = presenterProvider.get();
  }

  /**
   * This static setter does not check instance for null.
   */
  public static void injectPresenter(
      FavouritesFragment instance, Provider<Favourites_MvpPresenter> presenterProvider) {
    // With a null instance, get() is still called before the assignment throws
    // NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
