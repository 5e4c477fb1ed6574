/*
 * Fills a DiscoveryFragment's presenter and preferences fields from two Dagger providers, either
 * both at once through injectMembers or one at a time through the static helpers. Each call asks
 * its provider afresh, so the provider's scope decides whether the fragment gets a shared or a new
 * instance.
 */
package com.dorvilia.android.fragment.discover;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.mvp.presenter.fragment.Discovery_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<Discovery_MvpPresenter> presenterProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public DiscoveryFragment_MembersInjector(
      Provider<Discovery_MvpPresenter> presenterProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and shows up as a NullPointerException at the first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DiscoveryFragment> create(
      Provider<Discovery_MvpPresenter> presenterProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new DiscoveryFragment_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {
    // A null fragment is rejected before either provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * The static helpers set a single field and do no null check on instance.
   */
  public static void injectPresenter(
      DiscoveryFragment instance, Provider<Discovery_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferences(
      DiscoveryFragment instance, Provider<PreferencesProvider> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
