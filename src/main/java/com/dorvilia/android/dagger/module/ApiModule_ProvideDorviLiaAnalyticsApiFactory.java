/*
 * Supplies DorviLiaAnalyticsApi by passing a Retrofit from its provider to
 * ApiModule.provideDorviLiaAnalyticsApi. Which Retrofit arrives depends on the provider handed in
 * at construction. A new service object is created on each get().
 */
package com.dorvilia.android.dagger.module;

import com.dorvilia.android.data.remote.api.DorviLiaAnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDorviLiaAnalyticsApiFactory
    implements Factory<DorviLiaAnalyticsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDorviLiaAnalyticsApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts are active only when assertions are enabled, so nulls may otherwise pass
    // through.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DorviLiaAnalyticsApi get() {
    // A null service from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDorviLiaAnalyticsApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DorviLiaAnalyticsApi> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDorviLiaAnalyticsApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#provideDorviLiaAnalyticsApi(Retrofit)}. */
  public static DorviLiaAnalyticsApi proxyProvideDorviLiaAnalyticsApi(
      ApiModule instance, Retrofit retrofit) {
    return instance.provideDorviLiaAnalyticsApi(retrofit);
  }
}
