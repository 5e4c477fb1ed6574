package com.dorvilia.android.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the shared OkHttp client with its disk cache through DataModule on every get.
 */
public final class DataModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvideOkHttpClientFactory(
      DataModule module, Provider<Application> appProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(DataModule module, Provider<Application> appProvider) {
    // Static equivalent of the constructor.
    return new DataModule_ProvideOkHttpClientFactory(module, appProvider);
  }

  /** Proxies {@link DataModule#provideOkHttpClient(Application)}. */
  public static OkHttpClient proxyProvideOkHttpClient(DataModule instance, Application app) {
    // Bypasses the provider and the null check.
    return instance.provideOkHttpClient(app);
  }
}
