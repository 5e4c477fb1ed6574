/*
 * Dagger factory that builds a fresh RxManager on each get call. It asks the registrar provider
 * for a registrar every time, so whether managers share one registrar depends on how that provider
 * is scoped.
 */
package com.dorvilia.android.utils.rx;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxManager_Factory implements Factory<RxManager> {
  private final Provider<RxManagerRegistrar> registrarProvider;

  public RxManager_Factory(Provider<RxManagerRegistrar> registrarProvider) {  
    assert registrarProvider != null;
    this.registrarProvider = registrarProvider;
  }

  @Override
  public RxManager get() {  
    return new RxManager(registrarProvider.get());
  }

  public static Factory<RxManager> create(Provider<RxManagerRegistrar> registrarProvider) {  
    return new RxManager_Factory(registrarProvider);
  }
}
