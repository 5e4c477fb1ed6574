/*
 * Dagger-style factory for AnalyticsApiProvider. Each get() pulls a DorviLiaAnalyticsApi and a
 * Retrofit from their providers, calls the constructor, then runs the members injector on the new
 * object, so each call builds a fresh instance.
 */
package com.dorvilia.android.data.remote.api;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AnalyticsApiProvider_Factory implements Factory<AnalyticsApiProvider> {
  private final MembersInjector<AnalyticsApiProvider> analyticsApiProviderMembersInjector;
  private final Provider<DorviLiaAnalyticsApi> analyticsApiProvider;
  private final Provider<Retrofit> retrofitProvider;

  public AnalyticsApiProvider_Factory(
      MembersInjector<AnalyticsApiProvider> analyticsApiProviderMembersInjector,
      Provider<DorviLiaAnalyticsApi> analyticsApiProvider,
      Provider<Retrofit> retrofitProvider) {
    // assert runs only when assertions are enabled; with them off, a null is stored here and fails
    // later, at get().
    assert analyticsApiProviderMembersInjector != null;
    this.analyticsApiProviderMembersInjector = analyticsApiProviderMembersInjector;
    assert analyticsApiProvider != null;
    this.analyticsApiProvider = analyticsApiProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnalyticsApiProvider get() {
    // The constructor runs first and member injection second, so injected fields are not yet set
    // while the constructor runs.
    return MembersInjectors.injectMembers(
        analyticsApiProviderMembersInjector,
        new AnalyticsApiProvider(analyticsApiProvider.get(), retrofitProvider.get()));
  }

  /**
   * Static entry point that only forwards its three arguments to the constructor, in the same
   * order.
   */
  public static Factory<AnalyticsApiProvider> create(
      MembersInjector<AnalyticsApiProvider> analyticsApiProviderMembersInjector,
      Provider<DorviLiaAnalyticsApi> analyticsApiProvider,
      Provider<Retrofit> retrofitProvider) {
    return new AnalyticsApiProvider_Factory(
        analyticsApiProviderMembersInjector, analyticsApiProvider, retrofitProvider);
  }
}
