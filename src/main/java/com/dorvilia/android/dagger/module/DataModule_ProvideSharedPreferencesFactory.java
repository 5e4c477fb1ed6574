/*
 * A Dagger factory for SharedPreferences: each get() fetches the Application from its provider and
 * hands it to DataModule.provideSharedPreferences, throwing on a null result. create() wraps the
 * two dependencies, and the static proxy calls the module with an Application given directly.
 */
package com.dorvilia.android.dagger.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Opens the app's private SharedPreferences through DataModule on every get.
 */
public final class DataModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideSharedPreferencesFactory(
      DataModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null from the module throws NullPointerException here; the Application is looked up again
    // on each call rather than held by the factory.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  /** Proxies {@link DataModule#provideSharedPreferences(Application)}. */
  public static SharedPreferences proxyProvideSharedPreferences(
      DataModule instance, Application application) {
    return instance.provideSharedPreferences(application);
  }
}
