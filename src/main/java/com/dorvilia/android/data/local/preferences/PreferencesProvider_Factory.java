/*
 * Builds PreferencesProvider instances for Dagger. Each get() pulls an RxSharedPreferences and a
 * Moshi from their providers, constructs the provider with them, and then runs the members
 * injector on the new instance.
 */
package com.dorvilia.android.data.local.preferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PreferencesProvider_Factory implements Factory<PreferencesProvider> {
  private final MembersInjector<PreferencesProvider> preferencesProviderMembersInjector;
  private final Provider<RxSharedPreferences> sharedPreferencesProvider;
  private final Provider<Moshi> moshiProvider;

  public PreferencesProvider_Factory(MembersInjector<PreferencesProvider> preferencesProviderMembersInjector, Provider<RxSharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {  
    // These null checks run only when JVM assertions are enabled; otherwise a null provider is
    // stored and fails later in get().
    assert preferencesProviderMembersInjector != null;
    this.preferencesProviderMembersInjector = preferencesProviderMembersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public PreferencesProvider get() {
    // Members injection runs after the constructor returns, so init() has already used the
    // constructor arguments before any injected fields are set.
    return MembersInjectors.injectMembers(preferencesProviderMembersInjector, new PreferencesProvider(sharedPreferencesProvider.get(), moshiProvider.get()));
  }

  /**
   * Static entry point that simply wraps the three collaborators in a new factory.
   */
  public static Factory<PreferencesProvider> create(MembersInjector<PreferencesProvider> preferencesProviderMembersInjector, Provider<RxSharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {    
    return new PreferencesProvider_Factory(preferencesProviderMembersInjector, sharedPreferencesProvider, moshiProvider);
  }
}
