/*
 * Supplies Moshi by calling DataModule.provideMoshi. Each get() builds a new instance, because
 * nothing is cached here.
 */
package com.dorvilia.android.dagger.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final DataModule module;

  public DataModule_ProvideMoshiFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Moshi get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Moshi> create(DataModule module) {
    return new DataModule_ProvideMoshiFactory(module);
  }

  /** Proxies {@link DataModule#provideMoshi()}. */
  public static Moshi proxyProvideMoshi(DataModule instance) {
    return instance.provideMoshi();
  }
}
