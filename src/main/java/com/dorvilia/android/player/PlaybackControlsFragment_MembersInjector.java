/*
 * Gives a PlaybackControlsFragment its player presenter and its preferences provider. create wraps
 * the constructor and keeps both providers. injectMembers rejects a null fragment, then assigns
 * the presenter before the preferences, each from its own get call. The two static setters each
 * write one field, so a caller can fill a single field without the other.
 */
package com.dorvilia.android.player;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.mvp.presenter.fragment.Player_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a PlaybackControlsFragment's preferences and presenter fields from the two providers.
 */
public final class PlaybackControlsFragment_MembersInjector implements MembersInjector<PlaybackControlsFragment> {
  /**
   * A provider whose get returns the PreferencesProvider instance that is stored on the fragment.
   */
  private final Provider<PreferencesProvider> preferencesProviderProvider;

  /**
   * Called once per injection, so the provider decides whether fragments share one presenter.
   */
  private final Provider<Player_MvpPresenter> presenterProvider;

  public PlaybackControlsFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProviderProvider,
      Provider<Player_MvpPresenter> presenterProvider) {
    // These asserts only run when assertions are enabled.
    assert preferencesProviderProvider != null;
    this.preferencesProviderProvider = preferencesProviderProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaybackControlsFragment> create(
      Provider<PreferencesProvider> preferencesProviderProvider,
      Provider<Player_MvpPresenter> presenterProvider) {
    return new PlaybackControlsFragment_MembersInjector(preferencesProviderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PlaybackControlsFragment instance) {
    // The explicit check throws before any provider is touched, so a null fragment causes no get
    // calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set before the preferences, the reverse of the constructor's argument
    // order. Neither assignment reads the other field, so the order does not change the outcome.
    instance.presenter = presenterProvider.get();
    instance.preferencesProvider = preferencesProviderProvider.get();
  }

  /**
   * The static setters fill one field each and do not check instance for null.
   */
  public static void injectPresenter(
      PlaybackControlsFragment instance, Provider<Player_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferencesProvider(
      PlaybackControlsFragment instance, Provider<PreferencesProvider> preferencesProviderProvider) {
    // Same pattern as injectPresenter: a fresh get, then a direct write to the package-visible
    // field.
    instance.preferencesProvider = preferencesProviderProvider.get();
  }
}
