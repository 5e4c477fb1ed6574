/*
 * Dagger factory that builds Home_MvpPresenter. get() takes a DataManager, an RxManager and a
 * RealmConfiguration from their providers, calls the constructor, then runs the members injector
 * on the new object and returns it. Each call to get() asks the providers again, so whether
 * instances are shared depends on how those providers are scoped. create() only wraps the
 * constructor.
 */
package com.dorvilia.android.mvp.presenter.activity;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class Home_MvpPresenter_Factory implements Factory<Home_MvpPresenter> {
  private final MembersInjector<Home_MvpPresenter> home_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public Home_MvpPresenter_Factory(
      MembersInjector<Home_MvpPresenter> home_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored here
    // and get() throws a NullPointerException when it dereferences it.
    assert home_MvpPresenterMembersInjector != null;
    this.home_MvpPresenterMembersInjector = home_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Home_MvpPresenter get() {
    // Constructor injection happens first; the members injector then fills injected fields or
    // methods on that finished instance.
    return MembersInjectors.injectMembers(
        home_MvpPresenterMembersInjector,
        new Home_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), realmConfigurationProvider.get()));
  }

  public static Factory<Home_MvpPresenter> create(
      MembersInjector<Home_MvpPresenter> home_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new Home_MvpPresenter_Factory(
        home_MvpPresenterMembersInjector,
        dataManagerProvider,
        rxManagerProvider,
        realmConfigurationProvider);
  }
}
