/*
 * Creates Login_MvpPresenter objects for Dagger. It keeps a members injector and providers for
 * DataManager and RxManager. Each get() call pulls from both providers, constructs a new presenter
 * and runs member injection on it. create() is a static helper that returns a factory built from
 * the three inputs.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Login_MvpPresenter_Factory implements Factory<Login_MvpPresenter> {
  private final MembersInjector<Login_MvpPresenter> login_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  public Login_MvpPresenter_Factory(
      MembersInjector<Login_MvpPresenter> login_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    // Java asserts run only with assertions enabled, so these null checks can be skipped at
    // runtime.
    assert login_MvpPresenterMembersInjector != null;
    this.login_MvpPresenterMembersInjector = login_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public Login_MvpPresenter get() {
    // Hands back the same object the injector worked on. Sharing of dependencies between
    // presenters depends on the providers.
    return MembersInjectors.injectMembers(
        login_MvpPresenterMembersInjector,
        new Login_MvpPresenter(dataManagerProvider.get(), rxManagerProvider.get()));
  }

  public static Factory<Login_MvpPresenter> create(
      MembersInjector<Login_MvpPresenter> login_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    return new Login_MvpPresenter_Factory(login_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider);
  }
}
