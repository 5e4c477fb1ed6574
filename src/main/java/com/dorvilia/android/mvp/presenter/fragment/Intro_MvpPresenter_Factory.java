/*
 * Supplies Intro_MvpPresenter objects through Dagger's Factory interface. Its three final fields
 * are a members injector and two providers, one for each constructor argument. get() constructs a
 * fresh presenter on every call and applies member injection before returning it. create() is the
 * static way to build the factory from those inputs.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.utils.rx.RxManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Intro_MvpPresenter_Factory
    implements Factory<Intro_MvpPresenter> {
  private final MembersInjector<Intro_MvpPresenter> intro_MvpPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxManager> rxManagerProvider;

  public Intro_MvpPresenter_Factory(
      MembersInjector<Intro_MvpPresenter> intro_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    // These checks are Java asserts, which are skipped unless assertions are enabled.
    assert intro_MvpPresenterMembersInjector != null;
    this.intro_MvpPresenterMembersInjector = intro_MvpPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxManagerProvider != null;
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public Intro_MvpPresenter get() {
    // A new presenter comes out of every call; any sharing of DataManager or RxManager between
    // presenters comes only from the providers.
    return MembersInjectors.injectMembers(
        intro_MvpPresenterMembersInjector,
        new Intro_MvpPresenter(dataManagerProvider.get(), rxManagerProvider.get()));
  }

  public static Factory<Intro_MvpPresenter> create(
      MembersInjector<Intro_MvpPresenter> intro_MvpPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<RxManager> rxManagerProvider) {
    return new Intro_MvpPresenter_Factory(
        intro_MvpPresenterMembersInjector, dataManagerProvider, rxManagerProvider);
  }
}
