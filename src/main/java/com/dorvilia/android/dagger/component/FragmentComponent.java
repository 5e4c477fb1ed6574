/*
 * Declares the fragment injection graph: a lifecycle-scoped component that depends on
 * ApplicationComponent and can therefore draw only on what that component exposes. It has one
 * inject method per fragment type, which fills that fragment's injected members.
 * DaggerFragmentComponent implements it, so adding a fragment here requires a matching injector
 * and override in that class.
 */
package com.dorvilia.android.dagger.component;

import com.dorvilia.android.dagger.module.FragmentModule;
import com.dorvilia.android.dagger.scope.PerLifecycle;
import com.dorvilia.android.fragment.auth.LoginFragment;
import com.dorvilia.android.fragment.auth.RegisterFragment;
import com.dorvilia.android.fragment.details.ArtistDetailsFragment;
import com.dorvilia.android.fragment.details.SongDetailsFragment;
import com.dorvilia.android.fragment.discover.DiscoveryFragment;
import com.dorvilia.android.fragment.discover.StartDiscoveryFragment;
import com.dorvilia.android.fragment.favourites.FavouritesFragment;
import com.dorvilia.android.fragment.intro.IntroPagerFragment;
import com.dorvilia.android.fragment.playlists.AddToPlaylistFragment;
import com.dorvilia.android.fragment.playlists.PlaylistDetailsFragment;
import com.dorvilia.android.fragment.playlists.PlaylistsFragment;
import com.dorvilia.android.fragment.search.GenresFragment;
import com.dorvilia.android.fragment.search.MoodsFragment;
import com.dorvilia.android.fragment.search.PopularSongsFragment;
import com.dorvilia.android.fragment.search.SearchInputFragment;
import com.dorvilia.android.fragment.search.SongListFragment;
import com.dorvilia.android.fragment.settings.SettingsFragment;
import com.dorvilia.android.player.PlaybackControlsFragment;

import dagger.Component;

/**
 * In the implementation, the RxManager provider is the only binding cached per component instance.
 */
@PerLifecycle
@Component(
  dependencies = ApplicationComponent.class,
  modules = { FragmentModule.class }
)
public interface FragmentComponent {

  // Inject methods are matched by declared parameter type, so a subclass passed through one of
  // these overloads gets only the members of the declared type.
  void inject(IntroPagerFragment introPagerFragment);

  void inject(RegisterFragment registerFragment);

  void inject(LoginFragment loginFragment);

  void inject(SettingsFragment settingsFragment);

  void inject(PlaybackControlsFragment playbackControlsFragment);

  void inject(GenresFragment genresFragment);

  void inject(MoodsFragment moodsFragment);

  void inject(SongListFragment songListFragment);

  void inject(PopularSongsFragment popularSongsFragment);

  void inject(ArtistDetailsFragment artistDetailsFragment);

  void inject(SongDetailsFragment songDetailsFragment);

  void inject(StartDiscoveryFragment startDiscoveryFragment);

  void inject(DiscoveryFragment discoveryFragment);

  void inject(FavouritesFragment favouritesFragment);

  void inject(SearchInputFragment searchInputFragment);

  void inject(PlaylistsFragment playlistsFragment);

  void inject(AddToPlaylistFragment addToPlaylistFragment);

  void inject(PlaylistDetailsFragment playlistDetailsFragment);
}
