/*
 * Fills the presenter field of a MoodsFragment from a presenter provider. create only wraps the
 * constructor, and injectMembers rejects a null fragment before assigning the value that the
 * provider's get returns.
 */
package com.dorvilia.android.fragment.search;

import com.dorvilia.android.mvp.presenter.fragment.Moods_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the package-visible presenter field of the fragment from the provider.
 */
public final class MoodsFragment_MembersInjector implements MembersInjector<MoodsFragment> {
  private final Provider<Moods_MvpPresenter> presenterProvider;

  public MoodsFragment_MembersInjector(Provider<Moods_MvpPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled, so a null provider is otherwise stored and
    // fails later at get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MoodsFragment> create(
      Provider<Moods_MvpPresenter> presenterProvider) {
    return new MoodsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MoodsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether fragments share a presenter depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant with no null check on the instance.
   */
  public static void injectPresenter(
      MoodsFragment instance, Provider<Moods_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
