/*
 * Supplies MusicProvider to Dagger. The factory holds four providers and asks each of them for a
 * value on every get(), so how long each dependency lives depends on its own provider, not on this
 * class. create is a static shortcut to the constructor.
 */
package com.dorvilia.android.player.model;

import android.content.Context;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.internal.Factory;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

/**
 * Each get() builds a new MusicProvider, and so a new MusicSource.
 */
public final class MusicProvider_Factory implements Factory<MusicProvider> {
  /**
   * This provider and the three below are stored unchanged and read only inside get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  private final Provider<RxManager> rxManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MusicProvider_Factory(
      Provider<Context> contextProvider,
      Provider<RealmConfiguration> realmConfigurationProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    // Only checked when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The values are fetched in the constructor's parameter order: context, Realm configuration,
   * RxManager, then DataManager.
   */
  @Override
  public MusicProvider get() {
    return new MusicProvider(
        contextProvider.get(),
        realmConfigurationProvider.get(),
        rxManagerProvider.get(),
        dataManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it returns the result as the Factory interface type.
   */
  public static Factory<MusicProvider> create(
      Provider<Context> contextProvider,
      Provider<RealmConfiguration> realmConfigurationProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MusicProvider_Factory(
        contextProvider, realmConfigurationProvider, rxManagerProvider, dataManagerProvider);
  }
}
