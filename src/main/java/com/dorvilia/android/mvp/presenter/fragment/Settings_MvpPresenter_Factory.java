/*
 * Dagger Factory for Settings_MvpPresenter. Each get() call takes a DataManager, an RxManager and
 * a RealmConfiguration from the stored providers, builds a new presenter with them in the
 * constructor's order, and then applies the members injector to it before returning the instance.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class Settings_MvpPresenter_Factory implements Factory<Settings_MvpPresenter> {
  private final MembersInjector<Settings_MvpPresenter> settings_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public Settings_MvpPresenter_Factory(
      MembersInjector<Settings_MvpPresenter> settings_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    // These asserts only fire when Java assertions are enabled; otherwise a null argument is
    // stored and fails later in get().
    assert settings_MvpPresenterMembersInjector != null;
    this.settings_MvpPresenterMembersInjector = settings_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Settings_MvpPresenter get() {
    // The provider order here must match the constructor's parameter order: DataManager,
    // RxManager, RealmConfiguration.
    return MembersInjectors.injectMembers(
        settings_MvpPresenterMembersInjector,
        new Settings_MvpPresenter(
            dataManagerProvider.get(), rxManagerProvider.get(), realmConfigurationProvider.get()));
  }

  /**
   * Static entry point that builds the same factory as the constructor, typed as the Factory
   * interface.
   */
  public static Factory<Settings_MvpPresenter> create(
      MembersInjector<Settings_MvpPresenter> settings_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new Settings_MvpPresenter_Factory(
        settings_MvpPresenterMembersInjector,
        dataManagerProvider,
        rxManagerProvider,
        realmConfigurationProvider);
  }
}
