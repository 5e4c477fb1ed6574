/*
 * Dagger factory that builds a new RxManagerRegistrar on each get call. Because it holds no state,
 * create hands out one shared factory instance.
 */
package com.dorvilia.android.utils.rx;

import dagger.internal.Factory;

public final class RxManagerRegistrar_Factory implements Factory<RxManagerRegistrar> {
  private static final RxManagerRegistrar_Factory INSTANCE = new RxManagerRegistrar_Factory();

  @Override
  public RxManagerRegistrar get() {
    return new RxManagerRegistrar();
  }

  public static Factory<RxManagerRegistrar> create() {
    return INSTANCE;
  }
}
