/*
 * Builds Player_MvpPresenter instances for dependency injection. It holds one provider per
 * constructor argument plus a members injector. Each get() pulls fresh values from the three
 * providers, constructs a new presenter and passes it through the members injector before
 * returning it.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class Player_MvpPresenter_Factory implements Factory<Player_MvpPresenter> {
  private final MembersInjector<Player_MvpPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RxManager> rxManagerProvider;
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public Player_MvpPresenter_Factory(
      MembersInjector<Player_MvpPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and shows up as a NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Player_MvpPresenter get() {
    // Nothing is cached, so two get() calls return two distinct presenters, and each opens its own
    // Realm once attached.
    return MembersInjectors.injectMembers(
        membersInjector,
        new Player_MvpPresenter(
            dataManagerProvider.get(),
            rxManagerProvider.get(),
            realmConfigurationProvider.get()));
  }

  /**
   * Static alternative to the constructor that returns the factory typed as the Factory interface.
   */
  public static Factory<Player_MvpPresenter> create(
      MembersInjector<Player_MvpPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new Player_MvpPresenter_Factory(
        membersInjector, dataManagerProvider, rxManagerProvider, realmConfigurationProvider);
  }
}
