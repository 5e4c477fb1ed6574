/*
 * Dagger factory for DatabaseProvider. get() takes a RealmConfiguration from the injected
 * provider, passes it to the constructor, and then runs the members injector on the new instance.
 * create() builds the factory from those two dependencies.
 */
package com.dorvilia.android.data.local.database;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class DatabaseProvider_Factory implements Factory<DatabaseProvider> {
  private final MembersInjector<DatabaseProvider> databaseProviderMembersInjector;

  private final Provider<RealmConfiguration> configProvider;

  public DatabaseProvider_Factory(
      MembersInjector<DatabaseProvider> databaseProviderMembersInjector,
      Provider<RealmConfiguration> configProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, in get().
    assert databaseProviderMembersInjector != null;
    this.databaseProviderMembersInjector = databaseProviderMembersInjector;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public DatabaseProvider get() {
    return MembersInjectors.injectMembers(
        databaseProviderMembersInjector, new DatabaseProvider(configProvider.get()));
  }

  public static Factory<DatabaseProvider> create(
      MembersInjector<DatabaseProvider> databaseProviderMembersInjector,
      Provider<RealmConfiguration> configProvider) {
    return new DatabaseProvider_Factory(databaseProviderMembersInjector, configProvider);
  }
}
