/*
 * Calls DataManager's Remote jobs against StubServer. Tests check the responses and also what the
 * inherited server recorded: favourite ids, playlists, analytics records. Jobs that need a session
 * are wrapped by auth, which reads the AuthData stored by an earlier sign-up, so signUp runs first
 * in those tests. Results are taken with await. failure subscribes and waits for the first error,
 * and apiFailure casts it to ApiProvider.ApiException so errorCode or the message can be read.
 */
package com.dorvilia.android.data;

import android.support.v4.util.Pair;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.data.local.database.model.AnalyticsEvent;
import com.dorvilia.android.data.local.database.model.AnalyticsEventAttribute;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.remote.api.ApiProvider;
import com.dorvilia.android.data.remote.api.request.AddSongsToPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.AnalyticsBatchRequest;
import com.dorvilia.android.data.remote.api.request.AnalyticsEvents;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.CreatePlaylistRequest;
import com.dorvilia.android.data.remote.api.request.EditPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.LoginRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.RegisterRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.BaseRemoteObject;
import com.dorvilia.android.data.remote.api.response.LoginResponse;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import rx.Observable;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** DataManager's remote jobs, called as the presenters call them, against the API stand-in. */
public class DataManagerRemoteTest extends AppTestCase {

    /** Wraps a request with the stored refresh token, as the presenters do. */
    private static <T> AuthRequiredRequest<T> auth(T request) {
        // Reads the stored auth data on every call, so it picks up tokens from the latest sign-up
        // or refresh.
        AuthData authData = await(dataManager().get(DataManager.Local.AUTH_DATA));
        return new AuthRequiredRequest<>(new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId()), request);
    }

    private static Throwable failure(Observable<?> observable) {
        // Items are ignored and errors are collected. The helper waits until the first error
        // arrives and returns it.
        List<Throwable> errors = new ArrayList<>();
        observable.subscribe(item -> { }, errors::add);
        waitFor(() -> !errors.isEmpty());
        return errors.get(0);
    }

    private static ApiProvider.ApiException apiFailure(Observable<?> observable) {
        // If the error is not an ApiException, the cast throws and the test fails.
        return (ApiProvider.ApiException) failure(observable);
    }

    private static <T> List<String> names(List<T> items, Function<T, String> name) {
        return items.stream().map(name).collect(Collectors.toList());
    }

    private static List<String> slugs(List<? extends BaseRemoteObject> items) {
        return names(items, BaseRemoteObject::getSlug);
    }

    private static SongsResponse songs(SearchRequest request) {
        return await(dataManager().get(DataManager.Remote.GET_SONGS, request));
    }

    /** Signs a new user up and stores the session, as the sign-up screen does. */
    private static LoginResponse signUp(String email) {
        // The password and its repeat match, so only the server can refuse the sign-up.
        return await(dataManager().get(DataManager.Remote.REGISTER, new RegisterRequest(email, "secret1", "secret1")));
    }

    @Test
    public void signUpLogInAndRefreshStoreTheSession() {
        LoginResponse registered = signUp("new@example.com");
        assertEquals("new@example.com", registered.getUser().getEmail());
        // Registering stores the session: the stored refresh token equals the one in the response.
        assertEquals(registered.getRefreshToken(), await(dataManager().get(DataManager.Local.AUTH_DATA)).getRefreshToken());

        LoginResponse login = await(dataManager().get(DataManager.Remote.LOGIN, new LoginRequest("new@example.com", "secret1")));
        // Logging in with the same email yields the same user id, and the login's access token
        // replaces the stored one.
        assertEquals(registered.getUser().getId(), login.getUser().getId());

        AuthData stored = await(dataManager().get(DataManager.Local.AUTH_DATA));
        assertEquals(login.getAccessToken(), stored.getAccessToken());
        RefreshTokenRequest refresh = new RefreshTokenRequest(stored.getRefreshToken(), stored.getUserId());
        // The same refresh request is sent twice. The first gives an access token different from
        // the login's. The stored token must match the second, so each refresh overwrites it, and
        // the stored email is kept.
        LoginResponse first = await(dataManager().get(DataManager.Remote.REFRESH_TOKEN, refresh));
        LoginResponse second = await(dataManager().get(DataManager.Remote.REFRESH_TOKEN, refresh));
        assertNotEquals(login.getAccessToken(), first.getAccessToken());
        assertEquals(second.getAccessToken(), await(dataManager().get(DataManager.Local.AUTH_DATA)).getAccessToken());
        assertEquals("new@example.com", await(dataManager().get(DataManager.Local.AUTH_DATA)).getEmail());
    }

    @Test
    public void authFailuresCarryWhatThePresentersShow() {
        // A wrong password gives 401.
        assertEquals(401, apiFailure(dataManager().get(DataManager.Remote.LOGIN,
                new LoginRequest(StubServer.DEMO_EMAIL, "wrong"))).errorCode);

        // Signing up with an email that already has an account fails, and the server's message is
        // carried in the exception.
        assertEquals("An account with this email already exists.", apiFailure(dataManager().get(DataManager.Remote.REGISTER,
                new RegisterRequest(StubServer.DEMO_EMAIL, "secret1", "secret1"))).getMessage());

        signUp("refresh@example.com");
        AuthData authData = await(dataManager().get(DataManager.Local.AUTH_DATA));
        // A bad refresh token for a real user id gives 401.
        assertEquals(401, apiFailure(dataManager().get(DataManager.Remote.REFRESH_TOKEN,
                new RefreshTokenRequest("not-a-token", authData.getUserId()))).errorCode);
        // The signed-out state (empty AuthData) is what the intro screen refreshes with.
        AuthData signedOut = new AuthData();
        // For the empty signed-out tokens, only the exception type is checked.
        assertTrue(failure(dataManager().get(DataManager.Remote.REFRESH_TOKEN,
                new RefreshTokenRequest(signedOut.getRefreshToken(), signedOut.getUserId()))) instanceof ApiProvider.ApiException);
        // An auth-required call with a bad refresh token fails before its endpoint is reached.
        assertEquals(401, apiFailure(dataManager().get(DataManager.Remote.ADD_FAVOURITE, new AuthRequiredRequest<>(
                new RefreshTokenRequest("not-a-token", authData.getUserId()), Collections.singletonList(1L)))).errorCode);
        // Besides the 401, the user's favourites on the server stay empty.
        assertTrue(server.favouriteIds("refresh@example.com").isEmpty());
    }

    @Test
    public void catalogueBrowsingAndSearch() {
        // Genres come back in the server's order; there are six moods.
        assertEquals(Arrays.asList("ambient", "classical", "rock", "jazz-blues", "electronic", "pop"),
                slugs(await(dataManager().get(DataManager.Remote.FETCH_GENRES)).getGenres()));
        assertEquals(6, await(dataManager().get(DataManager.Remote.FETCH_MOODS)).getMoods().size());

        // Autocomplete for "n" returns 5 songs while reporting totals of 28 songs, 2 genres, 2
        // moods and 3 artists, so the song list is cut to 5.
        SearchResponse autocomplete = await(dataManager().get(DataManager.Remote.SEARCH, SearchRequest.searchAutocomplete("n")));
        assertEquals(5, autocomplete.getSongs().getSongs().size());
        assertEquals(Arrays.asList(28, 2, 2, 3), Arrays.asList(autocomplete.getSongs().getTotalCount(),
                autocomplete.getGenres().getTotalCount(), autocomplete.getMoods().getTotalCount(), autocomplete.getArtists().getTotalCount()));

        assertEquals(Arrays.asList("low-tide", "rise-of-the-tide"), slugs(songs(SearchRequest.searchSongByQuery("tide")).getSongs()));
        assertEquals(16, songs(SearchRequest.searchSongByGenreRequest("classical")).getTotalCount());
        SongsResponse calm = songs(SearchRequest.searchSongByMoodRequest("calm"));
        assertEquals(13, calm.getTotalCount());
        // Every song on the page returned for "calm" lists calm among its moods.
        assertTrue(calm.getSongs().stream().allMatch(song -> slugs(song.getMoods()).contains("calm")));
        List<Song> byArtist = songs(SearchRequest.searchArtistSongs("ada-quill")).getSongs();
        assertEquals(8, byArtist.size());
        assertTrue(byArtist.stream().allMatch(song -> song.getArtist().getSlug().equals("ada-quill")));

        // The next page starts where the loaded songs end, as the song lists ask for it.
        SearchRequest nextPage = SearchRequest.copyOf(SearchRequest.searchSongByQuery(""));
        // The copy of the empty query is moved to offset 40, and the songs at indexes 1 and 2 of
        // that page are checked.
        nextPage.setOffset(40);
        assertEquals(Arrays.asList("kingdom-falls", "harbour-bells"), slugs(songs(nextPage).getSongs()).subList(1, 3));

        List<Song> popular = await(dataManager().get(DataManager.Remote.SEARCH_POPULAR,
                SearchRequest.searchPopularSongs(SearchRequest.POPULAR_WEEK))).getSongs();
        assertEquals(Arrays.asList("first-snow", "kingdom-falls", "embers"), slugs(popular).subList(0, 3));
    }

    @Test
    public void songAndArtistDetailsWithRelatedSongs() {
        // Song details are looked up by numeric id.
        Song song = await(dataManager().get(DataManager.Remote.SONG_DETAILS, 8L));
        assertEquals("Letters Home", song.getTitle());
        assertEquals(Arrays.asList("classical", "ambient"), slugs(song.getGenres()));
        assertTrue(song.getFullUrl().endsWith("/8.wav"));

        // Suggestions are built from the song's genres. Each of the 20 songs returned shares at
        // least one of classical or ambient.
        List<Song> suggested = songs(SearchRequest.searchSuggestedSongs(song.getGenres())).getSongs();
        assertTrue(suggested.stream().allMatch(s -> !Collections.disjoint(slugs(s.getGenres()), Arrays.asList("classical", "ambient"))));
        assertEquals(20, suggested.size());

        assertEquals(Arrays.asList("classical", "ambient"),
                slugs(await(dataManager().get(DataManager.Remote.ARTIST_DETAILS, song.getArtist().getSlug())).getTopGenres()));
        // An unknown id gives 404.
        assertEquals(404, apiFailure(dataManager().get(DataManager.Remote.SONG_DETAILS, 999L)).errorCode);
    }

    @Test
    public void favouritesAddedListedAndRemoved() {
        signUp("favourites@example.com");
        await(dataManager().get(DataManager.Remote.ADD_FAVOURITE, auth(Arrays.asList(7L, 8L))));
        // Ids are compared with a list of Integer. The server's own record below is compared with
        // a list of Long.
        assertEquals(Arrays.asList(7, 8), await(dataManager().get(DataManager.Remote.FAVOURITES_IDS, auth(DataManager.Nothing.instance()))));
        // The favourites list comes back in the order the ids were added: 7, then 8.
        SongsResponse favourites = await(dataManager().get(DataManager.Remote.FAVOURITES, auth(SearchRequest.searchFavouriteSongs())));
        assertEquals(Arrays.asList("letters-home", "fog-over-the-pier"), slugs(favourites.getSongs()));

        // Removing by id 7 leaves only 8 on the server.
        await(dataManager().get(DataManager.Remote.REMOVE_FAVOURITE, auth(7L)));
        assertEquals(Collections.singletonList(8L), server.favouriteIds("favourites@example.com"));
    }

    @Test
    public void playlistCreatedFilledEditedEmptiedAndDeleted() {
        signUp("playlists@example.com");
        // The new playlist is the user's only one.
        Playlist created = await(dataManager().get(DataManager.Remote.CREATE_PLAYLIST, auth(new CreatePlaylistRequest("Road Trip"))));
        assertEquals("Road Trip", created.getName());
        assertEquals(Collections.singletonList("Road Trip"),
                names(await(dataManager().get(DataManager.Remote.GET_PLAYLISTS, auth(SearchRequest.getPlaylists()))).getPlaylists(), Playlist::getName));

        AddSongsToPlaylistRequest openRoad = new AddSongsToPlaylistRequest(created.getSlug(), "open-road");
        await(dataManager().get(DataManager.Remote.ADD_SONG_TO_PLAYLIST, auth(openRoad)));
        // Adding the same song a second time gives 409.
        assertEquals(409, apiFailure(dataManager().get(DataManager.Remote.ADD_SONG_TO_PLAYLIST, auth(openRoad))).errorCode);
        // Playlist songs are fetched with a plain SearchRequest, without the auth wrapper.
        Playlist withSongs = await(dataManager().get(DataManager.Remote.GET_PLAYLIST_SONGS, SearchRequest.searchPlaylist(created.getSlug())));
        assertEquals(Collections.singletonList("open-road"), slugs(withSongs.getSongs()));
        assertEquals(1, withSongs.getTotalCount());

        // The edit takes a pair of the playlist slug and the new values. The slug from creation
        // still works for the later calls after the rename.
        Playlist edited = await(dataManager().get(DataManager.Remote.EDIT_PLAYLIST,
                auth(Pair.create(created.getSlug(), new EditPlaylistRequest("Long Drive", "")))));
        assertEquals("Long Drive", edited.getName());
        await(dataManager().get(DataManager.Remote.REMOVE_PLAYLIST_SONG, auth(Pair.create(created.getSlug(), "open-road"))));
        // The server keeps a map from playlist name to songs: after the rename and the removal, it
        // is Long Drive with no songs.
        assertEquals(Collections.singletonMap("Long Drive", Collections.emptyList()), server.playlists("playlists@example.com"));

        await(dataManager().get(DataManager.Remote.DELETE_PLAYLIST, auth(created.getSlug())));
        assertTrue(server.playlists("playlists@example.com").isEmpty());
    }

    @Test
    public void analyticsBatchIsStored() {
        // One event carries two attributes, and the batch adds a shared @platform attribute.
        AnalyticsEvent event = new AnalyticsEvent();
        event.addAttribute(new AnalyticsEventAttribute("key", "search"));
        event.addAttribute(new AnalyticsEventAttribute("@user.authenticated", true));
        AnalyticsEvents events = new AnalyticsEvents(Collections.singletonList(event), Collections.singletonMap("@platform", "Android"));

        // The batch is authorized with the key from R.string.analytics_auth.
        await(dataManager().get(DataManager.Remote.BATCH_ANALYTICS,
                new AnalyticsBatchRequest(context().getString(R.string.analytics_auth), events)));

        List<Map<String, Object>> records = server.analyticsRecords();
        // The newest record holds the event's attributes and the shared attribute together in one
        // map.
        Map<String, Object> record = records.get(records.size() - 1);
        assertEquals("search", record.get("key"));
        assertEquals(true, record.get("@user.authenticated"));
        assertEquals("Android", record.get("@platform"));
        // A wrong key fails, and the record count stays at the count read before.
        failure(dataManager().get(DataManager.Remote.BATCH_ANALYTICS, new AnalyticsBatchRequest("wrong key", events)));
        assertEquals(records.size(), server.analyticsRecords().size());
    }
}
