/*
 * Wires the fragment-level object graph. A Builder takes the application-wide component, and the
 * constructor runs initialize once. Initialize builds a chain of providers in dependency order:
 * adapters over the application component, then one cached RxManager, then presenter factories,
 * and finally one members injector per fragment type. Each inject method only hands the fragment
 * to its prepared injector, so all wiring is done at build time. Every presenter receives the same
 * DataManager and RxManager providers, most also receive the RealmConfiguration provider, and many
 * fragment injectors also take the PreferencesProvider.
 */
package com.dorvilia.android.dagger.component;

import com.dorvilia.android.dagger.module.FragmentModule;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.auth.LoginFragment;
import com.dorvilia.android.fragment.auth.LoginFragment_MembersInjector;
import com.dorvilia.android.fragment.auth.RegisterFragment;
import com.dorvilia.android.fragment.auth.RegisterFragment_MembersInjector;
import com.dorvilia.android.fragment.details.ArtistDetailsFragment;
import com.dorvilia.android.fragment.details.ArtistDetailsFragment_MembersInjector;
import com.dorvilia.android.fragment.details.SongDetailsFragment;
import com.dorvilia.android.fragment.details.SongDetailsFragment_MembersInjector;
import com.dorvilia.android.fragment.discover.DiscoveryFragment;
import com.dorvilia.android.fragment.discover.DiscoveryFragment_MembersInjector;
import com.dorvilia.android.fragment.discover.StartDiscoveryFragment;
import com.dorvilia.android.fragment.discover.StartDiscoveryFragment_MembersInjector;
import com.dorvilia.android.fragment.favourites.FavouritesFragment;
import com.dorvilia.android.fragment.favourites.FavouritesFragment_MembersInjector;
import com.dorvilia.android.fragment.intro.IntroPagerFragment;
import com.dorvilia.android.fragment.intro.IntroPagerFragment_MembersInjector;
import com.dorvilia.android.fragment.playlists.AddToPlaylistFragment;
import com.dorvilia.android.fragment.playlists.AddToPlaylistFragment_MembersInjector;
import com.dorvilia.android.fragment.playlists.PlaylistDetailsFragment;
import com.dorvilia.android.fragment.playlists.PlaylistDetailsFragment_MembersInjector;
import com.dorvilia.android.fragment.playlists.PlaylistsFragment;
import com.dorvilia.android.fragment.playlists.PlaylistsFragment_MembersInjector;
import com.dorvilia.android.fragment.search.GenresFragment;
import com.dorvilia.android.fragment.search.GenresFragment_MembersInjector;
import com.dorvilia.android.fragment.search.MoodsFragment;
import com.dorvilia.android.fragment.search.MoodsFragment_MembersInjector;
import com.dorvilia.android.fragment.search.PopularSongsFragment;
import com.dorvilia.android.fragment.search.PopularSongsFragment_MembersInjector;
import com.dorvilia.android.fragment.search.SearchInputFragment;
import com.dorvilia.android.fragment.search.SearchInputFragment_MembersInjector;
import com.dorvilia.android.fragment.search.SongListFragment;
import com.dorvilia.android.fragment.search.SongListFragment_MembersInjector;
import com.dorvilia.android.fragment.settings.SettingsFragment;
import com.dorvilia.android.fragment.settings.SettingsFragment_MembersInjector;
import com.dorvilia.android.mvp.presenter.fragment.ArtistDetails_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.ArtistDetails_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Discovery_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Discovery_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Favourites_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Favourites_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Genres_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Genres_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Intro_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Intro_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Login_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Login_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Moods_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Moods_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Player_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Player_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.PlaylistDetails_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.PlaylistDetails_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Playlists_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Playlists_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.PopularSongList_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.PopularSongList_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Register_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Register_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.SearchInput_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.SearchInput_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.Settings_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Settings_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.SongDetails_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.SongDetails_MvpPresenter_Factory;
import com.dorvilia.android.mvp.presenter.fragment.SongList_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.SongList_MvpPresenter_Factory;
import com.dorvilia.android.player.PlaybackControlsFragment;
import com.dorvilia.android.player.PlaybackControlsFragment_MembersInjector;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.RxManagerRegistrar;
import com.dorvilia.android.utils.rx.RxManager_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build, because the constructor is private. Each instance holds
 * its own provider graph, so two components built from the same ApplicationComponent do not share
 * the RxManager cached here.
 */
@SuppressWarnings("unused")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Like every field below, this is assigned only inside initialize, which runs once from the
   * constructor, so it stays fixed for the component's life.
   */
  private Provider<PreferencesProvider> preferencesProvider;
  /**
   * One members injector per fragment type, each filled in initialize and used by exactly one
   * inject method below.
   */
  private MembersInjector<IntroPagerFragment> introPagerFragmentMembersInjector;
  private MembersInjector<RegisterFragment> registerFragmentMembersInjector;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
  private MembersInjector<PlaybackControlsFragment> playbackControlsFragmentMembersInjector;
  private MembersInjector<GenresFragment> genresFragmentMembersInjector;
  private MembersInjector<MoodsFragment> moodsFragmentMembersInjector;
  private MembersInjector<SongListFragment> songListFragmentMembersInjector;
  private MembersInjector<PopularSongsFragment> popularSongsFragmentMembersInjector;
  private MembersInjector<ArtistDetailsFragment> artistDetailsFragmentMembersInjector;
  private MembersInjector<SongDetailsFragment> songDetailsFragmentMembersInjector;
  private MembersInjector<StartDiscoveryFragment> startDiscoveryFragmentMembersInjector;
  private MembersInjector<DiscoveryFragment> discoveryFragmentMembersInjector;
  private MembersInjector<FavouritesFragment> favouritesFragmentMembersInjector;
  private MembersInjector<SearchInputFragment> searchInputFragmentMembersInjector;
  private MembersInjector<PlaylistsFragment> playlistsFragmentMembersInjector;
  private MembersInjector<AddToPlaylistFragment> addToPlaylistFragmentMembersInjector;
  private MembersInjector<PlaylistDetailsFragment> playlistDetailsFragmentMembersInjector;
  /**
   * Providers feeding the injectors; rxManagerProvider is the only one that caches its value,
   * while the others delegate on each get() to the application component or to a presenter
   * factory.
   */
  private Provider<DataManager> dataManagerProvider;
  private Provider<RxManagerRegistrar> rxManagerRegistrarProvider;
  private Provider<RxManager> rxManagerProvider;
  private Provider<Intro_MvpPresenter> intro_MvpPresenterProvider;
  private Provider<Register_MvpPresenter> register_MvpPresenterProvider;
  private Provider<Login_MvpPresenter> login_MvpPresenterProvider;
  private Provider<RealmConfiguration> realmConfigurationProvider;
  private Provider<Settings_MvpPresenter> settings_MvpPresenterProvider;
  private Provider<Player_MvpPresenter> player_MvpPresenterProvider;
  private Provider<Genres_MvpPresenter> genres_MvpPresenterProvider;
  private Provider<Moods_MvpPresenter> moods_MvpPresenterProvider;
  private Provider<SongList_MvpPresenter> songList_MvpPresenterProvider;
  private Provider<PopularSongList_MvpPresenter> popularSongList_MvpPresenterProvider;
  private Provider<ArtistDetails_MvpPresenter> artistDetails_MvpPresenterProvider;
  private Provider<SongDetails_MvpPresenter> songDetails_MvpPresenterProvider;
  private Provider<Discovery_MvpPresenter> discovery_MvpPresenterProvider;
  private Provider<Favourites_MvpPresenter> favourites_MvpPresenterProvider;
  private Provider<SearchInput_MvpPresenter> searchInput_MvpPresenterProvider;
  private Provider<Playlists_MvpPresenter> playlists_MvpPresenterProvider;
  private Provider<PlaylistDetails_MvpPresenter> playlistDetails_MvpPresenterProvider;

  /**
   * The builder is never null here, since build passes this; the assert runs only when the JVM has
   * assertions enabled, and build has already checked that builder.applicationComponent is set.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers chain applicationComponent(...) and then build(); leaving out applicationComponent
   * makes build throw IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters: each create call receives the current value of the provider
   * fields it names, so a provider must be assigned before any line that passes it on, or the
   * consumer would capture null. For example, rxManagerRegistrarProvider is set before
   * rxManagerProvider wraps it, and preferencesProvider is set before the settings fragment
   * injector takes it.
   */
  private void initialize(final Builder builder) {

    // Adapts ApplicationComponent.dataManager() to the Provider interface and caches nothing, so
    // each get() asks the application component again; a null answer raises NullPointerException
    // with the message below instead of reaching a presenter.
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Captured once when this factory is created, so a later call to the builder's
          // applicationComponent setter does not change which component this factory queries.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same pass-through pattern for RxManagerRegistrar, whose only consumer in this class is the
    // RxManager factory on the next step.
    this.rxManagerRegistrarProvider =
        new Factory<RxManagerRegistrar>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RxManagerRegistrar get() {
            return Preconditions.checkNotNull(
                applicationComponent.rxManagerRegistrar(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck builds one RxManager on the first get() and returns that same instance
    // afterwards, using double-checked locking. Everything that obtains it through this provider
    // therefore gets one RxManager per component instance.
    this.rxManagerProvider =
        DoubleCheck.provider(RxManager_Factory.create(rxManagerRegistrarProvider));

    // Presenters get the no-op members injector, so nothing is injected into them beyond their
    // constructor arguments. This provider is not wrapped in DoubleCheck, so the component keeps
    // no presenter instance of its own.
    this.intro_MvpPresenterProvider =
        Intro_MvpPresenter_Factory.create(
            MembersInjectors.<Intro_MvpPresenter>noOp(), dataManagerProvider, rxManagerProvider);

    // The injector receives the provider, not a presenter, so no presenter is requested while the
    // component is being built.
    this.introPagerFragmentMembersInjector =
        IntroPagerFragment_MembersInjector.create(intro_MvpPresenterProvider);

    // The register presenter takes the same two providers as the intro presenter: DataManager and
    // the shared RxManager provider.
    this.register_MvpPresenterProvider =
        Register_MvpPresenter_Factory.create(
            MembersInjectors.<Register_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider);

    this.registerFragmentMembersInjector =
        RegisterFragment_MembersInjector.create(register_MvpPresenterProvider);

    this.login_MvpPresenterProvider =
        Login_MvpPresenter_Factory.create(
            MembersInjectors.<Login_MvpPresenter>noOp(), dataManagerProvider, rxManagerProvider);

    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(login_MvpPresenterProvider);

    // Pass-through for the Realm configuration; like the other adapters, it rejects a null result
    // with NullPointerException on every get().
    this.realmConfigurationProvider =
        new Factory<RealmConfiguration>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RealmConfiguration get() {
            return Preconditions.checkNotNull(
                applicationComponent.realmConfiguration(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The settings presenter also takes realmConfigurationProvider, so this step must come after
    // that field is assigned.
    this.settings_MvpPresenterProvider =
        Settings_MvpPresenter_Factory.create(
            MembersInjectors.<Settings_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    // PreferencesProvider goes straight to fragment injectors rather than to presenters; it is
    // assigned here because the settings injector on the next step is its first consumer.
    this.preferencesProvider =
        new Factory<PreferencesProvider>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PreferencesProvider get() {
            return Preconditions.checkNotNull(
                applicationComponent.preferencesProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Argument order follows each injector's create signature: here the presenter comes first and
    // preferences second, while several later injectors take preferences first.
    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(settings_MvpPresenterProvider, preferencesProvider);

    // The player presenter is built with the Realm configuration as well, and its provider is
    // consumed only by the playback controls injector.
    this.player_MvpPresenterProvider =
        Player_MvpPresenter_Factory.create(
            MembersInjectors.<Player_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    this.playbackControlsFragmentMembersInjector =
        PlaybackControlsFragment_MembersInjector.create(
            preferencesProvider, player_MvpPresenterProvider);

    // The genres and moods presenters use only DataManager and RxManager, with no Realm
    // configuration.
    this.genres_MvpPresenterProvider =
        Genres_MvpPresenter_Factory.create(
            MembersInjectors.<Genres_MvpPresenter>noOp(), dataManagerProvider, rxManagerProvider);

    this.genresFragmentMembersInjector =
        GenresFragment_MembersInjector.create(genres_MvpPresenterProvider);

    this.moods_MvpPresenterProvider =
        Moods_MvpPresenter_Factory.create(
            MembersInjectors.<Moods_MvpPresenter>noOp(), dataManagerProvider, rxManagerProvider);

    this.moodsFragmentMembersInjector =
        MoodsFragment_MembersInjector.create(moods_MvpPresenterProvider);

    // The song list, popular songs, artist details, song details, discovery, favourites and
    // playlist details presenters all take the Realm configuration as a fourth argument.
    this.songList_MvpPresenterProvider =
        SongList_MvpPresenter_Factory.create(
            MembersInjectors.<SongList_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    this.songListFragmentMembersInjector =
        SongListFragment_MembersInjector.create(preferencesProvider, songList_MvpPresenterProvider);

    this.popularSongList_MvpPresenterProvider =
        PopularSongList_MvpPresenter_Factory.create(
            MembersInjectors.<PopularSongList_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    // Preferences come first and the presenter provider second, matching this injector's create
    // signature.
    this.popularSongsFragmentMembersInjector =
        PopularSongsFragment_MembersInjector.create(
            preferencesProvider, popularSongList_MvpPresenterProvider);

    this.artistDetails_MvpPresenterProvider =
        ArtistDetails_MvpPresenter_Factory.create(
            MembersInjectors.<ArtistDetails_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    this.artistDetailsFragmentMembersInjector =
        ArtistDetailsFragment_MembersInjector.create(
            preferencesProvider, artistDetails_MvpPresenterProvider);

    this.songDetails_MvpPresenterProvider =
        SongDetails_MvpPresenter_Factory.create(
            MembersInjectors.<SongDetails_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    this.songDetailsFragmentMembersInjector =
        SongDetailsFragment_MembersInjector.create(
            preferencesProvider, songDetails_MvpPresenterProvider);

    // One discovery presenter provider serves two injectors, StartDiscoveryFragment and
    // DiscoveryFragment; because it is not cached, sharing the provider does not by itself mean
    // the two fragments share a presenter instance.
    this.discovery_MvpPresenterProvider =
        Discovery_MvpPresenter_Factory.create(
            MembersInjectors.<Discovery_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    // StartDiscoveryFragment gets only the presenter provider, without preferences.
    this.startDiscoveryFragmentMembersInjector =
        StartDiscoveryFragment_MembersInjector.create(discovery_MvpPresenterProvider);

    this.discoveryFragmentMembersInjector =
        DiscoveryFragment_MembersInjector.create(
            discovery_MvpPresenterProvider, preferencesProvider);

    this.favourites_MvpPresenterProvider =
        Favourites_MvpPresenter_Factory.create(
            MembersInjectors.<Favourites_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    this.favouritesFragmentMembersInjector =
        FavouritesFragment_MembersInjector.create(
            preferencesProvider, favourites_MvpPresenterProvider);

    // The search input presenter skips the Realm configuration, like the intro and auth
    // presenters.
    this.searchInput_MvpPresenterProvider =
        SearchInput_MvpPresenter_Factory.create(
            MembersInjectors.<SearchInput_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider);

    this.searchInputFragmentMembersInjector =
        SearchInputFragment_MembersInjector.create(searchInput_MvpPresenterProvider);

    // This provider is shared by the PlaylistsFragment and AddToPlaylistFragment injectors.
    this.playlists_MvpPresenterProvider =
        Playlists_MvpPresenter_Factory.create(
            MembersInjectors.<Playlists_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider);

    this.playlistsFragmentMembersInjector =
        PlaylistsFragment_MembersInjector.create(
            playlists_MvpPresenterProvider, preferencesProvider);

    // Reuses playlists_MvpPresenterProvider, since no separate presenter provider exists for
    // AddToPlaylistFragment in this component.
    this.addToPlaylistFragmentMembersInjector =
        AddToPlaylistFragment_MembersInjector.create(playlists_MvpPresenterProvider);

    // The last presenter; it needs realmConfigurationProvider, and preferencesProvider must
    // already be set for the injector after it.
    this.playlistDetails_MvpPresenterProvider =
        PlaylistDetails_MvpPresenter_Factory.create(
            MembersInjectors.<PlaylistDetails_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    this.playlistDetailsFragmentMembersInjector =
        PlaylistDetailsFragment_MembersInjector.create(
            preferencesProvider, playlistDetails_MvpPresenterProvider);
  }

  /**
   * Each inject override fills the fragment's injected members through its prepared injector, so
   * call it before the fragment uses them. Nothing here checks whether a fragment was already
   * injected, so a repeated call runs the injector again.
   */
  @Override
  public void inject(IntroPagerFragment introPagerFragment) {
    introPagerFragmentMembersInjector.injectMembers(introPagerFragment);
  }

  @Override
  public void inject(RegisterFragment registerFragment) {
    registerFragmentMembersInjector.injectMembers(registerFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  /**
   * PlaybackControlsFragment is injected with the preferences provider and the player presenter
   * provider.
   */
  @Override
  public void inject(PlaybackControlsFragment playbackControlsFragment) {
    playbackControlsFragmentMembersInjector.injectMembers(playbackControlsFragment);
  }

  @Override
  public void inject(GenresFragment genresFragment) {
    genresFragmentMembersInjector.injectMembers(genresFragment);
  }

  @Override
  public void inject(MoodsFragment moodsFragment) {
    moodsFragmentMembersInjector.injectMembers(moodsFragment);
  }

  @Override
  public void inject(SongListFragment songListFragment) {
    songListFragmentMembersInjector.injectMembers(songListFragment);
  }

  @Override
  public void inject(PopularSongsFragment popularSongsFragment) {
    popularSongsFragmentMembersInjector.injectMembers(popularSongsFragment);
  }

  @Override
  public void inject(ArtistDetailsFragment artistDetailsFragment) {
    artistDetailsFragmentMembersInjector.injectMembers(artistDetailsFragment);
  }

  @Override
  public void inject(SongDetailsFragment songDetailsFragment) {
    songDetailsFragmentMembersInjector.injectMembers(songDetailsFragment);
  }

  @Override
  public void inject(StartDiscoveryFragment startDiscoveryFragment) {
    startDiscoveryFragmentMembersInjector.injectMembers(startDiscoveryFragment);
  }

  @Override
  public void inject(DiscoveryFragment discoveryFragment) {
    discoveryFragmentMembersInjector.injectMembers(discoveryFragment);
  }

  @Override
  public void inject(FavouritesFragment favouritesFragment) {
    favouritesFragmentMembersInjector.injectMembers(favouritesFragment);
  }

  @Override
  public void inject(SearchInputFragment searchInputFragment) {
    searchInputFragmentMembersInjector.injectMembers(searchInputFragment);
  }

  /**
   * The playlists and add-to-playlist fragments go through different injectors built on the same
   * presenter provider.
   */
  @Override
  public void inject(PlaylistsFragment playlistsFragment) {
    playlistsFragmentMembersInjector.injectMembers(playlistsFragment);
  }

  @Override
  public void inject(AddToPlaylistFragment addToPlaylistFragment) {
    addToPlaylistFragmentMembersInjector.injectMembers(addToPlaylistFragment);
  }

  @Override
  public void inject(PlaylistDetailsFragment playlistDetailsFragment) {
    playlistDetailsFragmentMembersInjector.injectMembers(playlistDetailsFragment);
  }

  /**
   * Holds the only input this component needs. One builder can build several components, and each
   * gets its own RxManager cache, since build constructs a fresh DaggerFragmentComponent every
   * time.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks its input before constructing anything: a missing application component throws
     * IllegalStateException naming ApplicationComponent, so no half-wired component is created.
     */
    public FragmentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Null is still rejected with NullPointerException, even though the module is otherwise
      // ignored.
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Null throws NullPointerException at once. Calling this again replaces the earlier value,
      // and the value set last before build is the one the providers capture.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
