/*
 * Dagger-style factory for ApiProvider. Each get() fetches a Context, a DorviLiaApi and a Retrofit
 * from their providers, passes them to the constructor in that order, then applies the members
 * injector to the result; every call yields a new instance.
 */
package com.dorvilia.android.data.remote.api;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiProvider_Factory implements Factory<ApiProvider> {
  private final MembersInjector<ApiProvider> apiProviderMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<DorviLiaApi> dorviLiaApiProvider;
  private final Provider<Retrofit> retrofitProvider;

  public ApiProvider_Factory(
      MembersInjector<ApiProvider> apiProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<DorviLiaApi> dorviLiaApiProvider,
      Provider<Retrofit> retrofitProvider) {
    // These checks apply only when assertions are enabled; otherwise a null provider is accepted
    // here and surfaces as a failure inside get().
    assert apiProviderMembersInjector != null;
    this.apiProviderMembersInjector = apiProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dorviLiaApiProvider != null;
    this.dorviLiaApiProvider = dorviLiaApiProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiProvider get() {
    // Provider values are read at get() time, not at construction, so each call sees whatever the
    // providers currently return.
    return MembersInjectors.injectMembers(
        apiProviderMembersInjector,
        new ApiProvider(contextProvider.get(), dorviLiaApiProvider.get(), retrofitProvider.get()));
  }

  /**
   * Static creation helper; its parameter order must match the constructor's.
   */
  public static Factory<ApiProvider> create(
      MembersInjector<ApiProvider> apiProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<DorviLiaApi> dorviLiaApiProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ApiProvider_Factory(
        apiProviderMembersInjector, contextProvider, dorviLiaApiProvider, retrofitProvider);
  }
}
