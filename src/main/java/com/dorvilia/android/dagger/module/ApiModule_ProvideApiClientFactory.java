package com.dorvilia.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Derives the API client from the shared OkHttp client through ApiModule on every get.
 */
public final class ApiModule_ProvideApiClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideApiClientFactory(
      ApiModule module, Provider<OkHttpClient> clientProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideApiClient(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ApiModule module, Provider<OkHttpClient> clientProvider) {
    // Static equivalent of the constructor.
    return new ApiModule_ProvideApiClientFactory(module, clientProvider);
  }

  /** Proxies {@link ApiModule#provideApiClient(OkHttpClient)}. */
  public static OkHttpClient proxyProvideApiClient(ApiModule instance, OkHttpClient client) {
    // Bypasses the provider and the null check.
    return instance.provideApiClient(client);
  }
}
