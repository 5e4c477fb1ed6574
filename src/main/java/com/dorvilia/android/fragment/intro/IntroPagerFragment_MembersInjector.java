/*
 * Dagger members injector for IntroPagerFragment. It sets only the presenter, and unlike the song
 * list injectors it fills no inherited field. create wraps the constructor for the generated
 * component.
 */
package com.dorvilia.android.fragment.intro;

import com.dorvilia.android.mvp.presenter.fragment.Intro_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroPagerFragment_MembersInjector
    implements MembersInjector<IntroPagerFragment> {
  /**
   * Asked again on each injection, so the binding's scope decides sharing.
   */
  private final Provider<Intro_MvpPresenter> presenterProvider;

  public IntroPagerFragment_MembersInjector(Provider<Intro_MvpPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IntroPagerFragment> create(
      Provider<Intro_MvpPresenter> presenterProvider) {
    return new IntroPagerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IntroPagerFragment instance) {
    // Null fragments are rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      IntroPagerFragment instance, Provider<Intro_MvpPresenter> presenterProvider) {
    // Has no null check, so a null instance throws only after get() has run.
    instance.presenter = presenterProvider.get();
  }
}
