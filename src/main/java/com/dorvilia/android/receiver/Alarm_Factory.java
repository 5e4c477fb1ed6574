/*
 * Supplies Alarm to Dagger by building a new instance from the context provider on each get(). The
 * factory itself caches nothing, even though Alarm is annotated as a singleton.
 */
package com.dorvilia.android.receiver;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Alarm_Factory implements Factory<Alarm> {
  private final Provider<Context> contextProvider;

  public Alarm_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Alarm get() {
    return new Alarm(contextProvider.get());
  }

  public static Factory<Alarm> create(Provider<Context> contextProvider) {
    return new Alarm_Factory(contextProvider);
  }
}
