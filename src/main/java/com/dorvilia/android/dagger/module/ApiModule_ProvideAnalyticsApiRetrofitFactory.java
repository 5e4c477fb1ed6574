/*
 * Supplies the analytics Retrofit by calling ApiModule.provideAnalyticsApiRetrofit with a context,
 * client and Moshi taken from three providers. The providers are read again on every get(), and
 * this class stores no result, so each call builds a fresh Retrofit. The static proxy skips the
 * providers and passes ready values straight to the module.
 */
package com.dorvilia.android.dagger.module;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAnalyticsApiRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiModule_ProvideAnalyticsApiRetrofitFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null is stored and shows up
    // later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // A null from the module method is turned into a NullPointerException carrying this message
    // rather than being returned.
    return Preconditions.checkNotNull(
        module.provideAnalyticsApiRetrofit(
            contextProvider.get(), clientProvider.get(), moshiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiModule_ProvideAnalyticsApiRetrofitFactory(
        module, contextProvider, clientProvider, moshiProvider);
  }

  /** Proxies {@link ApiModule#provideAnalyticsApiRetrofit(Context, OkHttpClient, Moshi)}. */
  public static Retrofit proxyProvideAnalyticsApiRetrofit(
      ApiModule instance, Context context, OkHttpClient client, Moshi moshi) {
    return instance.provideAnalyticsApiRetrofit(context, client, moshi);
  }
}
