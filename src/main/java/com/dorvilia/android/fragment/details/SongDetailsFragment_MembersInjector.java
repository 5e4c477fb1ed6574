/*
 * Dagger members injector for SongDetailsFragment, created by the component through create and
 * applied to an existing fragment. Each call to injectMembers asks both providers again, so
 * whether two fragments share a presenter depends on the providers' scoping, not on this class.
 */
package com.dorvilia.android.fragment.details;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.BaseSongListFragment_MembersInjector;
import com.dorvilia.android.mvp.presenter.fragment.SongDetails_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the inherited preferencesProvider, through the base injector because the field is not
 * visible from this package, and then the presenter.
 */
public final class SongDetailsFragment_MembersInjector implements MembersInjector<SongDetailsFragment> {
  /**
   * Not resolved at construction, so nothing is created until the first injection.
   */
  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<SongDetails_MvpPresenter> presenterProvider;

  public SongDetailsFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<SongDetails_MvpPresenter> presenterProvider) {
    // When assertions are disabled, a null provider passes here unnoticed.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SongDetailsFragment> create(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<SongDetails_MvpPresenter> presenterProvider) {
    return new SongDetailsFragment_MembersInjector(preferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SongDetailsFragment instance) {
    // Rejects a null fragment before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseSongListFragment_MembersInjector.injectPreferencesProvider(instance, preferencesProvider);
    // The fragment declares presenter without a modifier, so this same-package class can set it
    // directly.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant with no null check on the instance.
   */
  public static void injectPresenter(
      SongDetailsFragment instance, Provider<SongDetails_MvpPresenter> presenterProvider) {
    // Java evaluates the right-hand side before the null check on instance, so get() runs even
    // when instance is null and the assignment then throws NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
