/*
 * Fills the presenter field of a RegisterFragment from a Provider. It does this either through
 * injectMembers or through the static injectPresenter, which takes its own provider.
 */
package com.dorvilia.android.fragment.auth;

import com.dorvilia.android.mvp.presenter.fragment.Register_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<Register_MvpPresenter> presenterProvider;

  public RegisterFragment_MembersInjector(Provider<Register_MvpPresenter> presenterProvider) {
    // The assert is checked only when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<Register_MvpPresenter> presenterProvider) {
    return new RegisterFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // A null fragment is refused with a NullPointerException; injectPresenter below has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the provider once.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      RegisterFragment instance, Provider<Register_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
