/*
 * Exercises favourites and playlists through the UI. Each test registers a new user and signs in,
 * then seeds favourites, playlists and playlist songs through authed DataManager remote calls. It
 * opens a visible HomeActivity and navigates by tapping tab buttons, rows and toolbar items. The
 * helpers locate rows by their visible text on the screen at the top of the fragment container,
 * read playlist names in row order and open the new-playlist dialog. waitFor polls until the
 * asynchronous results show up both in the views and in the server's recorded favourites and
 * playlists.
 */
package com.dorvilia.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilia.android.activity.AddToPlaylistActivity;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.AddSongsToPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.CreatePlaylistRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.RegisterRequest;
import com.dorvilia.android.dialog.SingleInputDialog;
import com.shutterstock.dorvilia.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites, playlists, playlist details and add-to-playlist, driven from Home as the user
 * reaches them, against the API stand-in. Each test has a fresh user, so the server state is its
 * own.
 */
public class FavouritesPlaylistsTest extends AppTestCase {

    /**
     * The email identifies this test's user in the server queries. auth supplies the refresh token
     * and user id for every authed request.
     */
    private String email;
    private AuthData auth;

    @Before
    public void signUp() {
        // A random email keeps registration from colliding with the users of other tests.
        email = UUID.randomUUID() + "@example.com";
        // Registration takes the password twice, as password and confirmation, so both values must
        // match.
        await(dataManager().get(DataManager.Remote.REGISTER, new RegisterRequest(email, "secret1", "secret1")));
        auth = signIn(email, "secret1");
    }

    @Test
    public void unfavouritingRemovesTheRowAndTheServerFavourite() {
        // The list is expected to show songs 1 and 2 as "Low Tide" and "First Snow".
        favourite(1L, 2L);
        HomeActivity home = home();
        home.findViewById(R.id.button_favourites).performClick();
        waitFor(() -> texts(top(home)).containsAll(Arrays.asList("Low Tide", "First Snow")));
        // The toolbar title adds the number of rows in brackets.
        assertEquals(home.getString(R.string.home_tab_favourites) + " (2)", title(home));

        // The row's favourite button removes the favourite.
        row(top(home), "Low Tide").findViewById(R.id.button_favourite).performClick();

        // Only song 2 may remain on the server, and only then are the row and the count checked.
        waitFor(() -> server.favouriteIds(email).equals(Collections.singletonList(2L)));
        assertFalse(texts(top(home)).contains("Low Tide"));
        assertTrue(texts(top(home)).contains("First Snow"));
        assertEquals(home.getString(R.string.home_tab_favourites) + " (1)", title(home));
    }

    @Test
    public void creatingAPlaylistShowsItFirst() {
        // An existing playlist lets the test show that a new one is placed before it.
        playlist("Old tunes");
        HomeActivity home = home();
        home.findViewById(R.id.button_playlists).performClick();
        waitFor(() -> texts(top(home)).contains("Old tunes"));

        SingleInputDialog dialog = openNewPlaylistDialog(top(home));
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Road trip");
        dialog.findViewById(R.id.button_accept).performClick();

        waitFor(() -> server.playlists(email).containsKey("Road trip"));
        // The new playlist comes first: "Road trip" then "Old tunes".
        waitFor(() -> names(top(home)).equals(Arrays.asList("Road trip", "Old tunes")));
    }

    @Test
    public void anEmptyPlaylistNameIsRefused() {
        HomeActivity home = home();
        home.findViewById(R.id.button_playlists).performClick();
        settle();

        SingleInputDialog dialog = openNewPlaylistDialog(top(home));
        // Accepts with the name field left empty.
        dialog.findViewById(R.id.button_accept).performClick();
        // Long enough for the dialog's exit animation, had it been dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The dialog stays open, no toast appears and the server has no playlist.
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(server.playlists(email).isEmpty());
    }

    @Test
    public void sharingAPlaylistSendsItsLink() {
        String slug = playlist("Mix");
        HomeActivity home = home();
        home.findViewById(R.id.button_playlists).performClick();
        waitFor(() -> texts(top(home)).contains("Mix"));

        row(top(home), "Mix").findViewById(R.id.button_share).performClick();

        // Sharing starts a chooser, whose EXTRA_INTENT is the actual send intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text contains the share URL formatted with this playlist's slug.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.playlist_share_url, slug)));
    }

    @Test
    public void playlistDetailsShowsItsSongsRenamesRemovesASongAndDeletes() {
        String slug = playlist("Mix");
        // Songs are added to the playlist by their slugs.
        addSong(slug, "low-tide");
        addSong(slug, "first-snow");
        HomeActivity home = home();
        home.findViewById(R.id.button_playlists).performClick();
        waitFor(() -> texts(top(home)).contains("Mix"));
        row(top(home), "Mix").performClick();
        waitFor(() -> texts(top(home)).containsAll(Arrays.asList("Low Tide", "First Snow")));
        // The details title is the playlist name followed by its song count.
        assertEquals("Mix (2)", title(home));

        // The rename dialog opens with the current name filled in.
        menu(home, R.id.menu_rename);
        SingleInputDialog rename = (SingleInputDialog) ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edit_name);
        assertEquals("Mix", name.getText().toString());
        name.setText("Road mix");
        rename.findViewById(R.id.button_accept).performClick();
        waitFor(() -> server.playlists(email).containsKey("Road mix"));
        waitFor(() -> title(home).equals("Road mix (2)"));

        // In playlist details, this row button removes the song from the playlist, leaving only
        // "first-snow".
        row(top(home), "Low Tide").findViewById(R.id.button_add_to_playlist).performClick();
        waitFor(() -> server.playlists(email).get("Road mix").equals(Collections.singletonList("first-snow")));
        waitFor(() -> !texts(top(home)).contains("Low Tide"));
        assertEquals("Road mix (1)", title(home));

        // Deleting empties the server and returns to the playlist list, which is reloaded.
        menu(home, R.id.menu_delete);
        waitFor(() -> server.playlists(email).isEmpty());
        // Back on the list, which is loaded again without the deleted playlist.
        waitFor(() -> !texts(top(home)).contains("Road mix") && texts(top(home)).contains(home.getString(R.string.playlists_btn_new)));
    }

    @Test
    public void addingASongLandsItInTheChosenPlaylistAndASecondAddSaysAlreadyAdded() {
        favourite(1L);
        playlist("Alpha");
        playlist("Beta");
        HomeActivity home = home();
        home.findViewById(R.id.button_favourites).performClick();
        waitFor(() -> texts(top(home)).contains("Low Tide"));
        row(top(home), "Low Tide").findViewById(R.id.button_add_to_playlist).performClick();
        // The intent Home started for a result is kept and reused for both adds.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;

        AddToPlaylistActivity add = addToPlaylist(intent, "Alpha");
        waitFor(() -> server.playlists(email).get("Alpha").equals(Collections.singletonList("low-tide")));
        // A successful add finishes the screen with RESULT_OK and leaves the other playlist
        // untouched.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(server.playlists(email).get("Beta").isEmpty());

        // A second add of the same song to "Alpha" shows the already-added toast, keeps the screen
        // open and leaves the playlist unchanged.
        AddToPlaylistActivity again = addToPlaylist(intent, "Alpha");
        String message = home.getString(R.string.add_playlist_err_already_added, "Alpha");
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(Collections.singletonList("low-tide"), server.playlists(email).get("Alpha"));
    }

    @Test
    public void aPlaylistCreatedWhileAddingIsTheOneTheSongGoesTo() {
        favourite(1L);
        playlist("Alpha");
        HomeActivity home = home();
        home.findViewById(R.id.button_favourites).performClick();
        waitFor(() -> texts(top(home)).contains("Low Tide"));
        row(top(home), "Low Tide").findViewById(R.id.button_add_to_playlist).performClick();
        // This test builds the screen itself instead of using addToPlaylist, so a playlist can be
        // created between picking a row and tapping add.
        AddToPlaylistActivity add = Robolectric.buildActivity(AddToPlaylistActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().visible().get();
        View screen = add.findViewById(R.id.fragment_container);
        waitFor(() -> texts(screen).contains("Alpha"));
        // "Alpha" is picked first, so the test shows that creating "Fresh" replaces that choice.
        row(screen, "Alpha").performClick();
        settle();

        SingleInputDialog dialog = openNewPlaylistDialog(screen);
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Fresh");
        dialog.findViewById(R.id.button_accept).performClick();
        // The new playlist is listed first.
        waitFor(() -> names(screen).equals(Arrays.asList("Fresh", "Alpha")));
        screen.findViewById(R.id.button_add).performClick();

        // The song goes to "Fresh" and not to "Alpha", which was picked earlier.
        waitFor(() -> server.playlists(email).get("Fresh").equals(Collections.singletonList("low-tide")));
        assertTrue(server.playlists(email).get("Alpha").isEmpty());
    }

    @Test
    public void playingFromFavouritesOrAPlaylistQueuesThatSourceForPaging() {
        favourite(1L);
        String slug = playlist("Mix");
        addSong(slug, "first-snow");
        HomeActivity home = home();
        home.findViewById(R.id.button_favourites).performClick();
        waitFor(() -> texts(top(home)).contains("Low Tide"));
        // Playing from the favourites list stores queue info of the favourites type.
        row(top(home), "Low Tide").findViewById(R.id.button_play_pause).performClick();
        waitFor(() -> await(dataManager().get(DataManager.Local.SONG_QUEUE_INFO)).getType() == QueueInfo.TYPE_FAVOURITES);

        home.findViewById(R.id.button_playlists).performClick();
        waitFor(() -> texts(top(home)).contains("Mix"));
        row(top(home), "Mix").performClick();
        waitFor(() -> texts(top(home)).contains("First Snow"));
        row(top(home), "First Snow").findViewById(R.id.button_play_pause).performClick();
        // Playing from a playlist stores queue info of the playlist type, and its search request's
        // q is the playlist's slug.
        waitFor(() -> await(dataManager().get(DataManager.Local.SONG_QUEUE_INFO)).getType() == QueueInfo.TYPE_PLAYLIST);
        assertEquals(slug, await(dataManager().get(DataManager.Local.SONG_QUEUE_INFO)).getSearchRequest().getQ());
    }

    //region Helpers

    private HomeActivity home() {
        // Each call builds a new activity, and visible() shows its window so the views are laid
        // out before they are tapped.
        return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    /** Opens the screen as the song list starts it, picks the playlist and taps "add". */
    private AddToPlaylistActivity addToPlaylist(Intent intent, String playlistName) {
        AddToPlaylistActivity activity = Robolectric.buildActivity(AddToPlaylistActivity.class, intent).setup().visible().get();
        // Waits for the playlist row, taps it to pick it, settles and then taps add. The caller
        // checks the outcome.
        View screen = activity.findViewById(R.id.fragment_container);
        waitFor(() -> texts(screen).contains(playlistName));
        row(screen, playlistName).performClick();
        settle();
        screen.findViewById(R.id.button_add).performClick();
        return activity;
    }

    private SingleInputDialog openNewPlaylistDialog(View screen) {
        // After the tap and a settle, the latest dialog must be showing before it is cast to
        // SingleInputDialog.
        screen.findViewById(R.id.button_new_playlist).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (SingleInputDialog) dialog;
    }

    /** Taps a toolbar menu item of the screen on top. */
    private static void menu(HomeActivity home, int itemId) {
        // Rebuilds the menu for the screen now on top before it is used. performIdentifierAction
        // returns false when no item has that id, so the assertion fails on a missing item.
        home.invalidateOptionsMenu();
        settle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        settle();
    }

    /** The screen on top of the push stack. */
    private static View top(Activity activity) {
        // The last child of the container is the screen pushed most recently.
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        return container.getChildAt(container.getChildCount() - 1);
    }

    private static String title(HomeActivity home) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(home.getSupportActionBar().getTitle());
    }

    /** The list row showing the text. */
    private static View row(View screen, String text) {
        // Finds a TextView showing the text and climbs its parents until the parent is the
        // RecyclerView, which yields the whole row. An AssertionError is thrown when no view shows
        // the text.
        View view = find(screen, text);
        if (view == null) {
            throw new AssertionError("No row shows " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches by its
        // characters.
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The playlist names in row order. */
    private static List<String> names(View screen) {
        List<String> names = new ArrayList<>();
        RecyclerView recycler = findRecycler(screen);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Reads only the rows the RecyclerView currently has as children.
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    private static RecyclerView findRecycler(View view) {
        return (RecyclerView) find(view, v -> v instanceof RecyclerView);
    }

    private <T> AuthRequiredRequest<T> authed(T request) {
        // Wraps the payload together with a refresh-token request built from the signed-in user's
        // token and id.
        return new AuthRequiredRequest<>(new RefreshTokenRequest(auth.getRefreshToken(), auth.getUserId()), request);
    }

    private void favourite(Long... songIds) {
        for (Long id : songIds) {
            // defaultIfEmpty(null) gives the call an item even when it completes without one, so
            // await has something to return. Songs are favourited one call at a time, in the order
            // given.
            await(dataManager().get(DataManager.Remote.ADD_FAVOURITE, authed(Collections.singletonList(id))).defaultIfEmpty(null));
        }
    }

    private String playlist(String name) {
        // Returns the slug the server assigned, which later calls use to address the playlist.
        return await(dataManager().get(DataManager.Remote.CREATE_PLAYLIST, authed(new CreatePlaylistRequest(name)))).getSlug();
    }

    private void addSong(String playlistSlug, String songSlug) {
        await(dataManager().get(DataManager.Remote.ADD_SONG_TO_PLAYLIST, authed(new AddSongsToPlaylistRequest(playlistSlug, songSlug))).defaultIfEmpty(null));
    }

    //endregion
}
