/*
 * Supplies ScreenUtils for injection. Each get builds a new instance from the Context the provider
 * returns at that moment.
 */
package com.dorvilia.android.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenUtils_Factory implements Factory<ScreenUtils> {
  private final Provider<Context> contextProvider;

  public ScreenUtils_Factory(Provider<Context> contextProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails at the
    // first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenUtils get() {
    return new ScreenUtils(contextProvider.get());
  }

  public static Factory<ScreenUtils> create(Provider<Context> contextProvider) {
    return new ScreenUtils_Factory(contextProvider);
  }
}
