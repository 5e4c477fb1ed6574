/*
 * Central data-access object that hands four providers (remote API, analytics API, preferences,
 * database) to BaseProviderManager and announces itself to a DataManagerWatcher once built.
 * Callers reach operations through typed id constants, not methods. Remote ids pair a request type
 * with a response type. Local ids are ObservableIds over stored types (AuthData, QueueInfo, Realm
 * results). Store ids are ActionIds that take a payload. The generic arguments on each id fix what
 * a caller passes and what it gets back, so changing one affects every call site using that id.
 */
package com.dorvilia.android.data;

import android.support.v4.util.Pair;

import com.bartoszlipinski.dataprovider.ActionId;
import com.bartoszlipinski.dataprovider.BaseProviderManager;
import com.bartoszlipinski.dataprovider.ObservableId;
import com.dorvilia.android.data.local.database.DatabaseProvider;
import com.dorvilia.android.data.local.database.RealmAction;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.AnalyticsApiProvider;
import com.dorvilia.android.data.remote.api.ApiProvider;
import com.dorvilia.android.data.remote.api.request.AddSongsToPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.AnalyticsBatchRequest;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.CreatePlaylistRequest;
import com.dorvilia.android.data.remote.api.request.EditPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.LoginRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.RegisterRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.data.remote.api.response.GenresResponse;
import com.dorvilia.android.data.remote.api.response.GetPlaylistsResponse;
import com.dorvilia.android.data.remote.api.response.LoginResponse;
import com.dorvilia.android.data.remote.api.response.MoodsResponse;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataManager extends BaseProviderManager {

    /**
     * The injected watcher, named delegate, is not stored; it is used once to publish this
     * instance.
     */
    @Inject
    public DataManager(final ApiProvider apiProvider, final AnalyticsApiProvider analyticsApiProvider, final PreferencesProvider preferencesProvider, final DatabaseProvider databaseProvider, final DataManagerWatcher delegate) {
        // The four providers go to the base class in this exact order and are not kept by this
        // class.
        super(apiProvider, analyticsApiProvider, preferencesProvider, databaseProvider);
        // Runs after super returns, so the base class already holds its providers when a listener
        // sees this object, but before DataManager_Factory.get runs member injection on it.
        delegate.initWith(this);
    }

    /**
     * Single-value placeholder used as the request or payload type for operations that need no
     * input, such as FAVOURITES_IDS, TASTE_PROFILE and LOGOUT.
     */
    public static final class Nothing {
        private static final Nothing instance = new Nothing();

        /**
         * Private, so instance() is the only way to get a Nothing and every caller shares the one
         * eagerly created object.
         */
        private Nothing() {}

        public static Nothing instance() {
            return instance;
        }
    }

    /**
     * Network operation ids; for example SONG_DETAILS takes a Long and yields a Song, and
     * ARTIST_DETAILS takes a String and yields an Artist.
     */
    public static final class Remote {
        public static final ObservableId<RegisterRequest, LoginResponse> REGISTER = ObservableId.newId("REGISTER");
        public static final ObservableId<LoginRequest, LoginResponse> LOGIN = ObservableId.newId("LOGIN");
        public static final ObservableId<RefreshTokenRequest, LoginResponse> REFRESH_TOKEN = ObservableId.newId("REFRESH_TOKEN");
        /**
         * Simple ids carry only a result type, so these two fetches take no request argument.
         */
        public static final ObservableId.Simple<GenresResponse> FETCH_GENRES = ObservableId.newSimpleId("FETCH_GENRES");
        public static final ObservableId.Simple<MoodsResponse> FETCH_MOODS = ObservableId.newSimpleId("FETCH_MOODS");
        public static final ObservableId<SearchRequest, SongsResponse> GET_SONGS = ObservableId.newId("GET_SONGS");
        public static final ObservableId<SearchRequest, SearchResponse> SEARCH = ObservableId.newId("SEARCH");
        public static final ObservableId<String, Artist> ARTIST_DETAILS = ObservableId.newId("ARTIST_DETAILS");
        public static final ObservableId<Long, Song> SONG_DETAILS = ObservableId.newId("SONG_DETAILS");
        /**
         * AuthRequiredRequest wraps the real payload; here the wrapped payload is Nothing, so the
         * request carries no data beyond the wrapper.
         */
        public static final ObservableId<AuthRequiredRequest<Nothing>, List<Integer>> FAVOURITES_IDS = ObservableId.newId("FAVOURITES_IDS");
        public static final ObservableId<AuthRequiredRequest<SearchRequest>, SongsResponse> FAVOURITES = ObservableId.newId("FAVOURITES");
        /**
         * Void results carry no value; ADD_FAVOURITE takes a list of Longs while REMOVE_FAVOURITE
         * takes a single Long.
         */
        public static final ObservableId<AuthRequiredRequest<List<Long>>, Void> ADD_FAVOURITE = ObservableId.newId("ADD_FAVOURITE");
        public static final ObservableId<AuthRequiredRequest<Long>, Void> REMOVE_FAVOURITE = ObservableId.newId("REMOVE_FAVOURITE");
        public static final ObservableId<SearchRequest, SongsResponse> SEARCH_POPULAR = ObservableId.newId("SEARCH_POPULAR");
        public static final ObservableId<AuthRequiredRequest<SearchRequest>, GetPlaylistsResponse> GET_PLAYLISTS = ObservableId.newId("GET_PLAYLISTS");
        public static final ObservableId<AuthRequiredRequest<CreatePlaylistRequest>, Playlist> CREATE_PLAYLIST = ObservableId.newId("CREATE_PLAYLIST");
        public static final ObservableId<AuthRequiredRequest<AddSongsToPlaylistRequest>, Void> ADD_SONG_TO_PLAYLIST = ObservableId.newId("ADD_SONG_TO_PLAYLIST");
        public static final ObservableId<SearchRequest, Playlist> GET_PLAYLIST_SONGS = ObservableId.newId("GET_PLAYLIST_SONGS");
        /**
         * Pair bundles two inputs into one request type: a String with an EditPlaylistRequest
         * here, two Strings for REMOVE_PLAYLIST_SONG.
         */
        public static final ObservableId<AuthRequiredRequest<Pair<String, EditPlaylistRequest>>, Playlist> EDIT_PLAYLIST = ObservableId.newId("EDIT_PLAYLIST");
        public static final ObservableId<AuthRequiredRequest<Pair<String, String>>, Void> REMOVE_PLAYLIST_SONG = ObservableId.newId("REMOVE_PLAYLIST_SONG");
        public static final ObservableId<AuthRequiredRequest<String>, Void> DELETE_PLAYLIST = ObservableId.newId("DELETE_PLAYLIST");
        public static final ObservableId<AuthRequiredRequest<Nothing>, SongsResponse> TASTE_PROFILE = ObservableId.newId("TASTE_PROFILE");
        /**
         * The result is typed as Object, so callers get no typed response for analytics batches.
         */
        public static final ObservableId<AnalyticsBatchRequest, Object> BATCH_ANALYTICS = ObservableId.newId("BATCH_ANALYTICS");

        /**
         * Throwing AssertionError blocks instantiation even through reflection, since the class
         * only holds constants; Local and Store use the same guard.
         */
        private Remote() {
            throw new AssertionError();
        }
    }

    /**
     * AUTH_DATA and SONG_QUEUE_INFO take no argument, while the two Realm-typed ids take the Realm
     * the query should run on.
     */
    public static final class Local {
        public static final ObservableId.Simple<AuthData> AUTH_DATA = ObservableId.newSimpleId("AUTH_DATA");
        /**
         * The caller supplies and owns the Realm; RealmResults are bound to that instance, so it
         * must stay open while the results are used.
         */
        public static final ObservableId<Realm, RealmResults<FavouriteSong>> GET_FAVOURITES = ObservableId.newId("GET_FAVOURITES");
        public static final ObservableId.Simple<QueueInfo> SONG_QUEUE_INFO = ObservableId.newSimpleId("SONG_QUEUE_INFO");
        public static final ObservableId<Realm, RealmResults<SongToPlay>> SONG_QUEUE = ObservableId.newId("SONG_QUEUE");

        private Local() {
            throw new AssertionError();
        }

        public static final class Store {
            /**
             * Shares the name string with Local.AUTH_DATA but is a different id type (ActionId
             * rather than ObservableId).
             */
            public static final ActionId.Simple<AuthData> AUTH_DATA = ActionId.newSimpleId("AUTH_DATA");
            /**
             * SET_FAVOURITES, SONG_QUEUE and ADD_TO_SONG_QUEUE carry lists, whereas ADD_FAVOURITE
             * and REMOVE_FAVOURITE carry one FavouriteSong; all are wrapped in RealmAction.
             */
            public static final ActionId.Simple<RealmAction<List<FavouriteSong>>> SET_FAVOURITES = ActionId.newSimpleId("SET_FAVOURITES");
            public static final ActionId.Simple<RealmAction<FavouriteSong>> ADD_FAVOURITE = ActionId.newSimpleId("ADD_FAVOURITE");
            public static final ActionId.Simple<RealmAction<FavouriteSong>> REMOVE_FAVOURITE = ActionId.newSimpleId("REMOVE_FAVOURITE");
            public static final ActionId.Simple<QueueInfo> SONG_QUEUE_INFO = ActionId.newSimpleId("SONG_QUEUE_INFO");
            public static final ActionId.Simple<RealmAction<List<SongToPlay>>> SONG_QUEUE = ActionId.newSimpleId("SONG_QUEUE");
            public static final ActionId.Simple<RealmAction<List<SongToPlay>>> ADD_TO_SONG_QUEUE = ActionId.newSimpleId("ADD_TO_SONG_QUEUE");
            /**
             * LOGOUT takes the Nothing placeholder, whereas LOGOUT_DB needs a Realm instance from
             * the caller.
             */
            public static final ActionId.Simple<Nothing> LOGOUT = ActionId.newSimpleId("LOGOUT");
            public static final ActionId.Simple<Realm> LOGOUT_DB = ActionId.newSimpleId("LOGOUT_DB");

            private Store() {
                throw new AssertionError();
            }
        }
    }

}
