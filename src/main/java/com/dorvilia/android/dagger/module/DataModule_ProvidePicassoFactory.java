/*
 * Supplies Picasso by passing the Application and OkHttpClient from two providers to
 * DataModule.providePicasso. Both providers are read on every get(), and no instance is kept, so
 * each call builds a new Picasso. The proxy calls the module directly with ready values.
 */
package com.dorvilia.android.dagger.module;

import android.app.Application;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DataModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataModule_ProvidePicassoFactory(
      DataModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Runs only with assertions enabled; otherwise a null provider fails later inside get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // A null Picasso from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePicasso(appProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(
      DataModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DataModule_ProvidePicassoFactory(module, appProvider, okHttpClientProvider);
  }

  /** Proxies {@link DataModule#providePicasso(Application, OkHttpClient)}. */
  public static Picasso proxyProvidePicasso(
      DataModule instance, Application app, OkHttpClient okHttpClient) {
    return instance.providePicasso(app, okHttpClient);
  }
}
