/*
 * Injects a PopularSongsFragment in two steps: first the preferences provider declared on its base
 * song list fragment, then its own popular-list presenter. create wraps the constructor with both
 * providers. injectMembers checks the fragment for null and then calls get on each provider in
 * that order. The static injectPresenter sets only the subclass field.
 */
package com.dorvilia.android.fragment.search;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.BaseSongListFragment_MembersInjector;
import com.dorvilia.android.mvp.presenter.fragment.PopularSongList_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the inherited preferencesProvider, through the base injector because the field is not
 * visible from this package, and then the presenter.
 */
public final class PopularSongsFragment_MembersInjector implements MembersInjector<PopularSongsFragment> {
  /**
   * Passed on as a provider, not a value, because the base injector's static setter calls get
   * itself.
   */
  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<PopularSongList_MvpPresenter> presenterProvider;

  public PopularSongsFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<PopularSongList_MvpPresenter> presenterProvider) {
    // These asserts do nothing unless assertions are enabled.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PopularSongsFragment> create(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<PopularSongList_MvpPresenter> presenterProvider) {
    return new PopularSongsFragment_MembersInjector(preferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PopularSongsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base setter has no null check of its own and relies on the check above having run.
    BaseSongListFragment_MembersInjector.injectPreferencesProvider(instance, preferencesProvider);
    // A fresh get per injection; whether the presenter is shared depends on the provider.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant with no null check on the instance.
   */
  public static void injectPresenter(
      PopularSongsFragment instance, Provider<PopularSongList_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
