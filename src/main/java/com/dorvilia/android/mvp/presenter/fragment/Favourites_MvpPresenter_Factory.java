/*
 * Dagger factory that returns a new Favourites_MvpPresenter from each get(). The DataManager,
 * RxManager and RealmConfiguration providers are read on that call and passed to the constructor,
 * and the result goes through the members injector before it is returned. create only forwards its
 * four arguments to the constructor.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class Favourites_MvpPresenter_Factory implements Factory<Favourites_MvpPresenter> {
  private final MembersInjector<Favourites_MvpPresenter> favourites_MvpPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RxManager> rxManagerProvider;
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public Favourites_MvpPresenter_Factory(
      MembersInjector<Favourites_MvpPresenter> favourites_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {  
    // Like the other three asserts here, this check runs only when assertions are enabled with
    // -ea.
    assert favourites_MvpPresenterMembersInjector != null;
    this.favourites_MvpPresenterMembersInjector = favourites_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Favourites_MvpPresenter get() {  
    // Members injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        favourites_MvpPresenterMembersInjector, new Favourites_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), realmConfigurationProvider.get()));
  }

  /**
   * Static entry point for callers, and it adds nothing beyond the constructor.
   */
  public static Factory<Favourites_MvpPresenter> create(
      MembersInjector<Favourites_MvpPresenter> favourites_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {  
    return new Favourites_MvpPresenter_Factory(favourites_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider, realmConfigurationProvider);
  }
}
