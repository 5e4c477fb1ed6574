/*
 * Dagger Factory that builds a Register_MvpPresenter on each get() call. It takes a DataManager
 * and an RxManager from their providers, passes them to the constructor, and then runs the members
 * injector over the new instance before returning it.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Register_MvpPresenter_Factory implements Factory<Register_MvpPresenter> {
  private final MembersInjector<Register_MvpPresenter> register_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  public Register_MvpPresenter_Factory(
      MembersInjector<Register_MvpPresenter> register_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    // These asserts only fire when Java assertions are enabled; otherwise a null provider is
    // stored and throws a NullPointerException when get() calls it.
    assert register_MvpPresenterMembersInjector != null;
    this.register_MvpPresenterMembersInjector = register_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public Register_MvpPresenter get() {
    return MembersInjectors.injectMembers(
        register_MvpPresenterMembersInjector,
        new Register_MvpPresenter(dataManagerProvider.get(), rxManagerProvider.get()));
  }

  /**
   * Static entry point that builds the same factory as the constructor, typed as the Factory
   * interface.
   */
  public static Factory<Register_MvpPresenter> create(
      MembersInjector<Register_MvpPresenter> register_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    return new Register_MvpPresenter_Factory(
        register_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider);
  }
}
