/*
 * Supplies the main DB RealmConfiguration through DataModule.provideRealmConfiguration, which
 * takes no inputs. This class keeps no result, so every get() builds a fresh configuration.
 */
package com.dorvilia.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class DataModule_ProvideRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private final DataModule module;

  public DataModule_ProvideRealmConfigurationFactory(DataModule module) {
    // Active only when assertions are enabled, so a null module otherwise fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public RealmConfiguration get() {
    return Preconditions.checkNotNull(
        module.provideRealmConfiguration(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(DataModule module) {
    return new DataModule_ProvideRealmConfigurationFactory(module);
  }

  /** Proxies {@link DataModule#provideRealmConfiguration()}. */
  public static RealmConfiguration proxyProvideRealmConfiguration(DataModule instance) {
    return instance.provideRealmConfiguration();
  }
}
