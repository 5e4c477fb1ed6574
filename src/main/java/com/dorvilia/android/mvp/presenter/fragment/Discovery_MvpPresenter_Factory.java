/*
 * Dagger factory that builds a Discovery_MvpPresenter on every get() call. It reads a DataManager,
 * an RxManager and a RealmConfiguration from their providers, passes them to the constructor, then
 * hands the new object to the members injector. create is a static shortcut to the constructor,
 * and the stored providers are read again on each get().
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class Discovery_MvpPresenter_Factory implements Factory<Discovery_MvpPresenter> {
  private final MembersInjector<Discovery_MvpPresenter> discovery_MvpPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RxManager> rxManagerProvider;
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public Discovery_MvpPresenter_Factory(
      MembersInjector<Discovery_MvpPresenter> discovery_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {  
    // These null checks run only when JVM assertions are enabled, and without them a null would be
    // stored unchecked.
    assert discovery_MvpPresenterMembersInjector != null;
    this.discovery_MvpPresenterMembersInjector = discovery_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Discovery_MvpPresenter get() {  
    // Each call constructs a new presenter, and field injection runs only after the constructor
    // has finished.
    return MembersInjectors.injectMembers(
        discovery_MvpPresenterMembersInjector, new Discovery_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), realmConfigurationProvider.get()));
  }

  public static Factory<Discovery_MvpPresenter> create(
      MembersInjector<Discovery_MvpPresenter> discovery_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {  
    // Adds nothing beyond the constructor, and all four arguments are passed through in the same
    // order.
    return new Discovery_MvpPresenter_Factory(discovery_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider, realmConfigurationProvider);
  }
}
