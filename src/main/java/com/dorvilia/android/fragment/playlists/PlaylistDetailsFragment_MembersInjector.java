/*
 * Dagger injector for PlaylistDetailsFragment, made once by create from two providers and applied
 * by injectMembers to each fragment the component injects; every call asks both providers again.
 */
package com.dorvilia.android.fragment.playlists;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.BaseSongListFragment_MembersInjector;
import com.dorvilia.android.mvp.presenter.fragment.PlaylistDetails_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the inherited preferencesProvider field, then the presenter. The inherited field is
 * protected in another package, so it is set through BaseSongListFragment_MembersInjector.
 */
public final class PlaylistDetailsFragment_MembersInjector
    implements MembersInjector<PlaylistDetailsFragment> {
  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<PlaylistDetails_MvpPresenter> presenterProvider;

  public PlaylistDetailsFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<PlaylistDetails_MvpPresenter> presenterProvider) {
    // Assertions run only when enabled, so without them a null provider surfaces at the first
    // injection instead.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaylistDetailsFragment> create(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<PlaylistDetails_MvpPresenter> presenterProvider) {
    return new PlaylistDetailsFragment_MembersInjector(preferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PlaylistDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector's static setter skips the null check, which is why the check above runs
    // first; superclass fields before subclass fields is Dagger's usual order.
    BaseSongListFragment_MembersInjector.injectPreferencesProvider(instance, preferencesProvider);
    // The field is visible within this package, so it is written directly rather than through a
    // setter.
    instance.presenter = presenterProvider.get();
  }

  /**
   * This static setter does not check instance for null.
   */
  public static void injectPresenter(
      PlaylistDetailsFragment instance, Provider<PlaylistDetails_MvpPresenter> presenterProvider) {
    // Sets the presenter alone; the inherited preferences field is left as it was.
    instance.presenter = presenterProvider.get();
  }
}
