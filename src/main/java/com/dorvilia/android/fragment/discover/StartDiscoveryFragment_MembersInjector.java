/*
 * Sets a StartDiscoveryFragment's presenter from a Dagger provider, through either injectMembers
 * or the static injectPresenter. Each call takes a fresh get(), so the provider's scope decides
 * whether the presenter is shared.
 */
package com.dorvilia.android.fragment.discover;

import com.dorvilia.android.mvp.presenter.fragment.Discovery_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartDiscoveryFragment_MembersInjector
    implements MembersInjector<StartDiscoveryFragment> {
  private final Provider<Discovery_MvpPresenter> presenterProvider;

  public StartDiscoveryFragment_MembersInjector(
      Provider<Discovery_MvpPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StartDiscoveryFragment> create(
      Provider<Discovery_MvpPresenter> presenterProvider) {
    return new StartDiscoveryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StartDiscoveryFragment instance) {
    // A null fragment fails before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no null check on instance.
   */
  public static void injectPresenter(
      StartDiscoveryFragment instance, Provider<Discovery_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
