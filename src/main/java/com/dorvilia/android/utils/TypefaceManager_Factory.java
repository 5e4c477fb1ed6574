/*
 * Supplies TypefaceManager for injection by constructing one from the provider's Context. Each
 * call to get loads all six fonts again, so whether one instance is shared depends on how the
 * caller holds it.
 */
package com.dorvilia.android.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TypefaceManager_Factory implements Factory<TypefaceManager> {
  private final Provider<Context> contextProvider;

  public TypefaceManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TypefaceManager get() {
    return new TypefaceManager(contextProvider.get());
  }

  public static Factory<TypefaceManager> create(Provider<Context> contextProvider) {
    return new TypefaceManager_Factory(contextProvider);
  }
}
