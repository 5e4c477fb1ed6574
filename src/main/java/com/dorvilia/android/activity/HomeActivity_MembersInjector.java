/*
 * Sets HomeActivity's injected presenter from a provider. The component makes one injector through
 * create and calls injectMembers for each activity instance.
 */
package com.dorvilia.android.activity;

import com.dorvilia.android.mvp.presenter.activity.Home_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<Home_MvpPresenter> presenterProvider;

  public HomeActivity_MembersInjector(Provider<Home_MvpPresenter> presenterProvider) {
    // This check runs only when assertions are enabled, so otherwise a null provider fails at the
    // first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<Home_MvpPresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get once per injection, so each activity receives whatever instance the provider
    // returns at that moment.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      HomeActivity instance, Provider<Home_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
