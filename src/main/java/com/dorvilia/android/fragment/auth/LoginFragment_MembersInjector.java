/*
 * Hands a LoginFragment its presenter: injectMembers rejects a null fragment and then assigns what
 * the provider gives, and the static injectPresenter makes the same assignment without that check.
 */
package com.dorvilia.android.fragment.auth;

import com.dorvilia.android.mvp.presenter.fragment.Login_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LoginFragment.presenter from the provider. The field must stay non-private for this
 * same-package assignment.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<Login_MvpPresenter> presenterProvider;

  public LoginFragment_MembersInjector(Provider<Login_MvpPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<Login_MvpPresenter> presenterProvider) {
    return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so injecting the same fragment twice can replace
    // its presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LoginFragment instance, Provider<Login_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
