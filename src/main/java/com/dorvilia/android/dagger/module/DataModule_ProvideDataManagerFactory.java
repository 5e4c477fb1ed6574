/*
 * A Dagger factory that turns the injected DataManager into the ProviderManager binding. Each
 * get() first pulls a DataManager from its provider, then passes it to
 * DataModule.provideDataManager and rejects a null result; the static proxy skips the provider and
 * takes the DataManager as an argument.
 */
package com.dorvilia.android.dagger.module;

import com.bartoszlipinski.dataprovider.ProviderManager;
import com.dorvilia.android.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the DataManager as the ProviderManager through DataModule on every get.
 */
public final class DataModule_ProvideDataManagerFactory implements Factory<ProviderManager> {
  private final DataModule module;

  private final Provider<DataManager> dataManagerProvider;

  public DataModule_ProvideDataManagerFactory(
      DataModule module, Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ProviderManager get() {
    // The provider is asked on every call, so whether the same DataManager comes back depends on
    // how that provider is scoped.
    return Preconditions.checkNotNull(
        module.provideDataManager(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProviderManager> create(
      DataModule module, Provider<DataManager> dataManagerProvider) {
    return new DataModule_ProvideDataManagerFactory(module, dataManagerProvider);
  }

  /** Proxies {@link DataModule#provideDataManager(DataManager)}. */
  public static ProviderManager proxyProvideDataManager(
      DataModule instance, DataManager dataManager) {
    return instance.provideDataManager(dataManager);
  }
}
