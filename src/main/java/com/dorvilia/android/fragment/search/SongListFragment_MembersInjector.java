/*
 * Injects a SongListFragment: the inherited preferences provider goes through
 * BaseSongListFragment_MembersInjector, and the list presenter is assigned directly. create wraps
 * the constructor, and injectMembers rejects a null fragment before calling get on each provider,
 * base field first. The static injectPresenter sets only the presenter.
 */
package com.dorvilia.android.fragment.search;

import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.BaseSongListFragment_MembersInjector;
import com.dorvilia.android.mvp.presenter.fragment.SongList_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the inherited preferencesProvider, through the base injector because the field is not
 * visible from this package, and then the presenter.
 */
public final class SongListFragment_MembersInjector implements MembersInjector<SongListFragment> {
  /**
   * Kept as a provider because the base injector's setter calls get on it.
   */
  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<SongList_MvpPresenter> presenterProvider;

  public SongListFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<SongList_MvpPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at injection.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SongListFragment> create(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<SongList_MvpPresenter> presenterProvider) {
    return new SongListFragment_MembersInjector(preferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SongListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base setter does no null check, so it relies on the check just above.
    BaseSongListFragment_MembersInjector.injectPreferencesProvider(instance, preferencesProvider);
    // get runs on each injection; the provider decides whether instances are shared.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant with no null check on the instance.
   */
  public static void injectPresenter(
      SongListFragment instance, Provider<SongList_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
