/*
 * Dagger members injector for AddToPlaylistFragment: a component makes it once through create with
 * a presenter provider, then calls injectMembers for each fragment it fills. Each call rejects a
 * null fragment and asks the provider again, so whether fragments share a presenter depends on how
 * that provider is scoped.
 */
package com.dorvilia.android.fragment.playlists;

import com.dorvilia.android.mvp.presenter.fragment.Playlists_MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of an AddToPlaylistFragment from its provider.
 */
public final class AddToPlaylistFragment_MembersInjector
    implements MembersInjector<AddToPlaylistFragment> {
  private final Provider<Playlists_MvpPresenter> presenterProvider;

  public AddToPlaylistFragment_MembersInjector(
      Provider<Playlists_MvpPresenter> presenterProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider is stored
    // and fails at the first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddToPlaylistFragment> create(
      Provider<Playlists_MvpPresenter> presenterProvider) {
    return new AddToPlaylistFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddToPlaylistFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * This static setter does not check instance for null.
   */
  public static void injectPresenter(
      AddToPlaylistFragment instance, Provider<Playlists_MvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
