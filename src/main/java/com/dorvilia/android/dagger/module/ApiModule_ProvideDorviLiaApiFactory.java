/*
 * Supplies DorviLiaApi by handing a Retrofit from its provider to ApiModule.provideDorviLiaApi.
 * Each get() asks the provider again and creates a new service, since no instance is kept.
 */
package com.dorvilia.android.dagger.module;

import com.dorvilia.android.data.remote.api.DorviLiaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDorviLiaApiFactory implements Factory<DorviLiaApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDorviLiaApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    // These checks run only with assertions enabled; otherwise a null reaches get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DorviLiaApi get() {
    // A null from the module fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideDorviLiaApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DorviLiaApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDorviLiaApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#provideDorviLiaApi(Retrofit)}. */
  public static DorviLiaApi proxyProvideDorviLiaApi(
      ApiModule instance, Retrofit retrofit) {
    return instance.provideDorviLiaApi(retrofit);
  }
}
