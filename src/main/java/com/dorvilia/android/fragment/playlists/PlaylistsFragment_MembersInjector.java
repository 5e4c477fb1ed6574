/*
 * Dagger injector for PlaylistsFragment: create stores the two providers, and injectMembers, after
 * rejecting a null fragment, pulls one value from each and writes the package-visible fields
 * directly. The static setters do the same writes one field at a time, the form the details
 * injector calls on its base class's injector.
 */
package com.dorvilia.android.fragment.playlists;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.mvp.presenter.fragment.Playlists_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a PlaylistsFragment's presenter and preferences fields from the two providers.
 */
public final class PlaylistsFragment_MembersInjector implements MembersInjector<PlaylistsFragment> {
  private final Provider<Playlists_MvpPresenter> presenterProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public PlaylistsFragment_MembersInjector(
      Provider<Playlists_MvpPresenter> presenterProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // Checked only when assertions are enabled; without them a null provider surfaces at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PlaylistsFragment> create(
      Provider<Playlists_MvpPresenter> presenterProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new PlaylistsFragment_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PlaylistsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two writes are independent; both land before inject() returns in onCreateFragmentView,
    // which attaches the presenter a few steps later.
    instance.presenter = presenterProvider.get();
    instance.preferencesProvider = preferencesProvider.get();
  }

  /**
   * The static setters fill one field each and do not check instance for null.
   */
  public static void injectPresenter(
      PlaylistsFragment instance, Provider<Playlists_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferencesProvider(
      PlaylistsFragment instance, Provider<PreferencesProvider> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider.get();
  }
}
