/*
 * Supplies the main API Retrofit through ApiModule.provideApiRetrofit, pulling a context, the
 * named client and Moshi from providers at each get(). Nothing is cached here, so two get() calls
 * give two separate Retrofit objects. The proxy method calls the module directly for callers that
 * already hold the arguments.
 */
package com.dorvilia.android.dagger.module;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiModule_ProvideApiRetrofitFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    // The null checks are plain asserts, so they are skipped unless assertions are on. A null
    // provider then fails only when get() dereferences it.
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
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        module.provideApiRetrofit(
            contextProvider.get(), clientProvider.get(), moshiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiModule_ProvideApiRetrofitFactory(
        module, contextProvider, clientProvider, moshiProvider);
  }

  /** Proxies {@link ApiModule#provideApiRetrofit(Context, OkHttpClient, Moshi)}. */
  public static Retrofit proxyProvideApiRetrofit(
      ApiModule instance, Context context, OkHttpClient client, Moshi moshi) {
    return instance.provideApiRetrofit(context, client, moshi);
  }
}
