/*
 * Sets a MusicService's MusicProvider field from a Provider. This works either through an injector
 * built by create or through the static injectMMusicProvider.
 */
package com.dorvilia.android.service;

import com.dorvilia.android.player.model.MusicProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private final Provider<MusicProvider> mMusicProvider;

  public MusicService_MembersInjector(Provider<MusicProvider> mMusicProvider) {
    assert mMusicProvider != null;
    this.mMusicProvider = mMusicProvider;
  }

  public static MembersInjector<MusicService> create(Provider<MusicProvider> mMusicProvider) {
    return new MusicService_MembersInjector(mMusicProvider);
  }

  @Override
  public void injectMembers(MusicService instance) {
    // A null target is rejected with an exception. Each injection takes a new value from the
    // provider rather than caching one.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMusicProvider = mMusicProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null.
   */
  public static void injectMMusicProvider(MusicService instance, Provider<MusicProvider> mMusicProvider) {
    instance.mMusicProvider = mMusicProvider.get();
  }
}
