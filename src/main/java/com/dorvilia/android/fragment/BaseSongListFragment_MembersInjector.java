/*
 * Dagger MembersInjector that fills BaseSongListFragment's injected preferencesProvider field from
 * a Provider; create builds it, injectMembers sets the field on a given instance, and the static
 * injectPreferencesProvider does the same without the null check.
 */
package com.dorvilia.android.fragment;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSongListFragment_MembersInjector
    implements MembersInjector<BaseSongListFragment> {
  private final Provider<PreferencesProvider> preferencesProvider;

  public BaseSongListFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider) {
    // The assert runs only when assertions are enabled.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BaseSongListFragment> create(
      Provider<PreferencesProvider> preferencesProvider) {
    return new BaseSongListFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(BaseSongListFragment instance) {
    // A null target is rejected with NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection, so the provider's scope decides whether instances are shared.
    instance.preferencesProvider = preferencesProvider.get();
  }

  public static void injectPreferencesProvider(
      BaseSongListFragment instance, Provider<PreferencesProvider> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider.get();
  }
}
