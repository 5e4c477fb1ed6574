/*
 * Fills the presenter and preferences fields of a SettingsFragment from two providers. create
 * wraps the constructor. injectMembers rejects a null fragment, then calls get on the presenter
 * provider and then on the preferences provider. The two static setters each assign one field with
 * no null check. Both fields are package-visible, which lets this same-package class write them
 * directly.
 */
package com.dorvilia.android.fragment.settings;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.mvp.presenter.fragment.Settings_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Settings_MvpPresenter> presenterProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public SettingsFragment_MembersInjector(
      Provider<Settings_MvpPresenter> presenterProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // Both asserts only take effect when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<Settings_MvpPresenter> presenterProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Neither value depends on the other, so the assignment order has no effect on the result.
    instance.presenter = presenterProvider.get();
    instance.preferencesProvider = preferencesProvider.get();
  }

  public static void injectPresenter(
      SettingsFragment instance, Provider<Settings_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Reads a fresh value from the provider on every call.
   */
  public static void injectPreferencesProvider(
      SettingsFragment instance, Provider<PreferencesProvider> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider.get();
  }
}
