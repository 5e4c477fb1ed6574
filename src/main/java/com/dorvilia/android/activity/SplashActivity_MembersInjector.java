/*
 * Fills SplashActivity's two injected fields from Dagger providers. injectMembers sets both fields
 * at once, and the static helpers each set one. Each call asks the provider for a value, so
 * whether instances are shared depends on how that provider is scoped.
 */
package com.dorvilia.android.activity;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.receiver.Alarm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<PreferencesProvider> preferencesProvider;
  private final Provider<Alarm> alarmProvider;

  public SplashActivity_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider, Provider<Alarm> alarmProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later at
    // get().
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert alarmProvider != null;
    this.alarmProvider = alarmProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<PreferencesProvider> preferencesProvider, Provider<Alarm> alarmProvider) {
    return new SplashActivity_MembersInjector(preferencesProvider, alarmProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesProvider = preferencesProvider.get();
    instance.alarm = alarmProvider.get();
  }
  
  public static void injectPreferencesProvider(
      SplashActivity instance, Provider<PreferencesProvider> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider.get();
  }
  
  public static void injectAlarm(SplashActivity instance, Provider<Alarm> alarmProvider) {
    instance.alarm = alarmProvider.get();
  }
}
