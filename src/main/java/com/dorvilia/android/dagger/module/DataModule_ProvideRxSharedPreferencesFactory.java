/*
 * Supplies RxSharedPreferences by reading SharedPreferences from its provider and passing it to
 * DataModule.provideRxSharedPreferences. The provider is read on each get(), and nothing is
 * stored, so every call creates a new wrapper.
 */
package com.dorvilia.android.dagger.module;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRxSharedPreferencesFactory
    implements Factory<RxSharedPreferences> {
  private final DataModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public DataModule_ProvideRxSharedPreferencesFactory(
      DataModule module, Provider<SharedPreferences> prefsProvider) {
    // These asserts run only with assertions enabled; otherwise nulls are stored silently.
    assert module != null;
    this.module = module;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RxSharedPreferences get() {
    // If the module returns null, this throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideRxSharedPreferences(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxSharedPreferences> create(
      DataModule module, Provider<SharedPreferences> prefsProvider) {
    return new DataModule_ProvideRxSharedPreferencesFactory(module, prefsProvider);
  }

  /** Proxies {@link DataModule#provideRxSharedPreferences(SharedPreferences)}. */
  public static RxSharedPreferences proxyProvideRxSharedPreferences(
      DataModule instance, SharedPreferences prefs) {
    return instance.provideRxSharedPreferences(prefs);
  }
}
