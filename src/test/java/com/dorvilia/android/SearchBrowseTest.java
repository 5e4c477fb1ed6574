/*
 * Drives the Search tab from a visible Home, the way a user would, and checks screens against the
 * stub server's songs, artists, genres and moods. Views are found by their shown text, and tap()
 * climbs from the text to its nearest clickable parent. No frames are drawn, so top() and row()
 * lay the window out by hand before reading. Lists are read row by row: each row is scrolled into
 * view, its holder is bound, and the list goes back to the top afterwards. Steps wrapped in
 * withRepliesHeld check the screen while the request is still outstanding.
 */
package com.dorvilia.android;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.adapter.artist.ArtistAdapter;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.dialog.MessageDialog;
import com.dorvilia.android.fragment.search.SearchFragment;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Search tab, driven from Home as a user would: the search input with its autocomplete, the
 * search results, the genres, moods and popular songs pages, a song list's rows, and the song and
 * artist details they open.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchBrowseTest extends AppTestCase {

    /**
     * Set by openHome; the adapter-only test never builds Home.
     */
    private HomeActivity home;

    @Test
    public void typingShowsTheFourSections() {
        openHome();
        // The search input is opened by tapping its shown text.
        tap("Songs, artists, genres, moods");
        View loader = home.findViewById(R.id.search_loader);
        View icon = home.findViewById(R.id.image_search_icon);
        withRepliesHeld(() -> {
            type("c");
            // The clock moves another 250 ms so the loader has shown before the check.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            assertTrue("the loader replaces the icon while the request runs",
                    loader.isShown() && loader.getAlpha() == 1f && !icon.isShown());
        });
        // The rows come back in section order, each heading followed by its items.
        waitFor(() -> !rowTexts().isEmpty());
        assertTrue(icon.isShown() && !loader.isShown());
        assertEquals(Arrays.asList("Genres", "Classical", "Rock", "Electronic",
                "Moods", "Calm", "Epic", "Romantic", "Energetic",
                "Songs", "Iron Crown", "Electric Picnic", "Slow Current", "Corner Table", "The Long March",
                "Artists", "Copper Lines"), rowTexts());
    }

    @Test
    public void aReplyThatComesAfterTheFieldIsClearedLeavesTheListEmpty() {
        openHome();
        tap("Songs, artists, genres, moods");
        View icon = home.findViewById(R.id.image_search_icon);
        withRepliesHeld(() -> {
            type("c");
            // The field is cleared while the reply for "c" is still held, so its later arrival
            // must not fill the list.
            type("");
        });
        // The icon showing again marks the end of the request.
        waitFor(icon::isShown);
        assertEquals(Collections.emptyList(), rowTexts());
    }

    @Test
    public void aQueryShowsItsResultsAndAnotherTheNoResultsText() {
        openHome();
        tap("Songs, artists, genres, moods");
        type("light");
        search();
        waitFor(() -> titles().size() == 2);
        assertEquals(Arrays.asList("Run the Red Light", "Lantern Light"), titles());

        // Back returns to the search input, where the second query is typed.
        home.onBackPressed();
        settle();
        type("whistle");
        search();
        // The no-results text is read from the whole screen, since that screen has no song rows to
        // list.
        waitFor(() -> texts(top().getView()).contains("No songs found"));
        assertEquals(Collections.emptyList(), titles());
    }

    @Test
    public void aGenreAndAMoodOpenTheirSongs() {
        openHome();
        tap("Rock");
        waitFor(() -> titles().size() == 8);
        // The toolbar shows the genre with its song count in parentheses.
        assertEquals("Rock (8)", toolbarTitle());
        assertEquals(Arrays.asList("Run the Red Light", "Open Road", "Thunder Town", "Heartbeat Highway",
                "Last Train Out", "Concrete Summer", "Fire in the Valley", "Big Sky"), titles());

        home.onBackPressed();
        settle();
        // The Moods page is opened first so that its "Calm" entry is on the screen.
        tap("Moods");
        tap("Calm");
        waitFor(() -> titles().size() == 13);
        assertEquals(Arrays.asList("Low Tide", "Smoke and Mirrors", "Lantern Light", "Salt and Glass",
                "Velvet Steps", "Slow Current", "Corner Table", "Northern Window", "Slow Dance", "Grey Morning",
                "Rain on Linen", "Bourbon Moon", "Harbour Bells"), titles());
    }

    @Test
    public void popularSongsListInRankOrderAndPage() {
        openHome();
        tap("Popular");
        // The wait is for the first row's title, so the list is known to be filled.
        waitFor(() -> "First Snow".equals(titleAt(0)));
        assertEquals(Arrays.asList("First Snow", "Kingdom Falls", "Embers", "Soft Goodbye", "Neon Weekend"),
                Arrays.asList(titleAt(0), titleAt(1), titleAt(2), titleAt(3), titleAt(4)));
        assertEquals("Salt and Glass", titleAt(19));
        // Row 20 is not a song row yet, so titleAt gives null until the second page arrives.
        assertNull("the next page is on its way once the end of the first is reached", titleAt(20));
        waitFor(() -> "Skyward".equals(titleAt(20)));
        assertEquals("Paper Boats", titleAt(21));
    }

    @Test
    public void aRowsFavouriteReachesTheServerAndTheFavourites() {
        openHome();
        tap("Popular");
        waitFor(() -> "First Snow".equals(titleAt(0)));
        row(0).findViewById(R.id.button_favourite).performClick();

        // The stub data's id for "First Snow".
        long firstSnow = 2;
        // The demo account's favourites on the server must be exactly that one id.
        waitFor(() -> server.favouriteIds(StubServer.DEMO_EMAIL).equals(Collections.singletonList(firstSnow)));
        Realm realm = Realm.getInstance(component().realmConfiguration());
        // The local database gets the favourite too; the wait allows for the results filling in
        // after the query.
        RealmResults<FavouriteSong> favourites = await(dataManager().get(DataManager.Local.GET_FAVOURITES, realm));
        waitFor(() -> favourites.size() == 1);
        assertEquals(firstSnow, favourites.get(0).getId());
        // The instance opened here is closed here once the check is done.
        realm.close();

        // A confirmation dialog reports the favourite.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Added to your favourites"));
        assertTrue(row(0).findViewById(R.id.button_favourite).isSelected());
    }

    @Test
    public void songDetailsShowTheRelatedSongsWithoutTheSong() {
        openHome();
        tap("Ambient");
        waitFor(() -> titles().size() == 12);
        // Tapping a song row opens its details, whose list holds the related songs.
        tap("Letters Home");
        // The songs of its genres, classical and ambient, over two pages.
        waitFor(() -> titles().size() == 23);
        assertEquals(Arrays.asList("Low Tide", "First Snow", "Rise of the Tide", "Fog Over the Pier",
                "Iron Crown", "Lantern Light", "Quiet Rooms", "Last Stand", "Salt and Glass", "Paper Boats",
                "Skyward", "Slow Current", "Evening Study", "The Long March", "Northern Window", "Little Waltz",
                "Embers", "Grey Morning", "Rain on Linen", "Kingdom Falls", "Harbour Bells", "Soft Goodbye",
                "Dawn Fanfare"), titles());
    }

    @Test
    public void aPullBeforeTheSongDetailsArriveOnlyStopsTheSpinner() {
        openHome();
        tap("Rock");
        waitFor(() -> titles().size() == 8);
        withRepliesHeld(() -> {
            // The pull happens before the held details reply arrives.
            tap("Thunder Town");
            pullToRefresh();
            // The spinner is not left running with no details to refresh.
            assertFalse(((SwipeRefreshLayout) top().getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        });
        // Seven rows, one fewer than the genre's eight, match details that leave out the song
        // itself.
        waitFor(() -> titles().size() == 7);
    }

    @Test
    public void artistDetailsShowTheArtistsSongs() {
        openHome();
        tap("Moods");
        tap("Calm");
        waitFor(() -> titles().size() == 13);
        // The artist's shown line on a row opens the artist's screen.
        tap("by The Velvet Hours");
        waitFor(() -> titles().size() == 8);
        assertEquals("The Velvet Hours (8)", toolbarTitle());
        assertEquals(Arrays.asList("Blue Hour", "Smoke and Mirrors", "Midnight Avenue", "Velvet Steps",
                "Corner Table", "Slow Dance", "Bourbon Moon", "After Hours"), titles());
    }

    @Test
    public void anArtistsSongsCountedBeforeTheArtistArrivesAllGetRows() {
        // With a null artist and the total set alone, the count must still include every song row.
        ArtistAdapter adapter = new ArtistAdapter(context(), null, false);
        adapter.setTotalSongCount(8);
        // The header, genres and title rows, then the eight songs.
        assertEquals(11, adapter.getItemCount());
    }

    //<editor-fold desc="Driving the app">

    /** Opens Home signed in, on its first tab: Search. */
    private void openHome() {
        signInDemo();
        // visible() attaches the window, so isShown() in find and titleAt can be true.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        settle();
    }

    private void type(String text) {
        EditText edit = home.findViewById(R.id.edit_search);
        edit.setText(text);
        // The autocomplete waits for a pause in typing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The keyboard's search key. */
    private void search() {
        ((EditText) home.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Taps the shown text (or its row) on the page on top, else on the screen around it. */
    private void tap(String text) {
        // The page on top is searched first, then the whole container for text outside that page.
        View view = find(top().getView(), text);
        if (view == null) {
            view = find(home.findViewById(R.id.fragment_container), text);
        }
        assertNotNull("\"" + text + "\" is not on the screen", view);
        // The text view itself often has no listener, so the climb stops at the first clickable
        // ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the shown CharSequence, styled text included, without converting
        // it first.
        return find(view, v -> v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The screen on top of Home's stack; for the Search tab's root, its selected page. */
    private Fragment top() {
        // The window is laid out first so that the fragments' views and lists reflect the current
        // screen.
        layout();
        Fragment top = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                top = fragment;
            }
        }
        // The Search root hosts pages, so the selected page stands for it.
        return top instanceof SearchFragment ? ((SearchFragment) top).getCurrentFragment() : top;
    }

    /** The list of the screen on top. */
    private RecyclerView list() {
        return findList(top().getView());
    }

    private static RecyclerView findList(View view) {
        return (RecyclerView) find(view, v -> v instanceof RecyclerView);
    }

    /** The row at the position of the list on top, scrolled into view. */
    private View row(int position) {
        RecyclerView list = list();
        // Scrolling and then laying out binds the holder for that position; a position still
        // unbound gives null.
        list.scrollToPosition(position);
        layout();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The song title the row shows, or null for a row that shows no song (yet). */
    private String titleAt(int position) {
        View row = row(position);
        // Only rows whose root id is layout_root are song rows; header and loading rows give null.
        TextView title = row == null || row.getId() != R.id.layout_root ? null : row.findViewById(R.id.text_title);
        return title != null && title.isShown() ? title.getText().toString() : null;
    }

    /** The titles of the song rows of the list on top, scrolling through it. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // The item count is read again on every pass, so rows that arrive while scrolling, such as
        // a second page, are included.
        for (int position = 0; position < list().getAdapter().getItemCount(); position++) {
            String title = titleAt(position);
            if (title != null) {
                titles.add(title);
            }
        }
        // The list goes back to the top so that later calls find their early rows laid out.
        list().scrollToPosition(0);
        return titles;
    }

    /** Drags the list on top down from its top, as far as a finger would, and lets go. */
    private void pullToRefresh() {
        View list = list();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The touch starts at the list's horizontal middle, 10 px below its top edge.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 10;
        View window = home.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 80 px each, 16 ms apart, drag the finger 800 px down by 160 ms; the finger
        // lifts at 800 px at 200 ms.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, y + step * 80, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + 800, 0));
        // The spinner then settles in an animation whose end, reached as frames are drawn, starts
        // the refresh; no frames are drawn here, so its end is told to the spinner as a frame would.
        ViewGroup swipeRefresh = top().getView().findViewById(R.id.swipe_refresh_layout);
        for (int i = 0; i < swipeRefresh.getChildCount(); i++) {
            if (swipeRefresh.getChildAt(i).getAnimation() != null) {
                try {
                    // onAnimationEnd is not public on View, so it is reached through reflection.
                    Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
                    onAnimationEnd.setAccessible(true);
                    onAnimationEnd.invoke(swipeRefresh.getChildAt(i));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        settle();
    }

    /** The texts of every row of the list on top, scrolling through it. */
    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < list().getAdapter().getItemCount(); position++) {
            // Every text in each row is collected, so section headings and artist lines are
            // included as well as titles.
            texts.addAll(texts(row(position)));
        }
        list().scrollToPosition(0);
        return texts;
    }

    private String toolbarTitle() {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** Lays the window out at the screen's size, as a frame would. */
    private void layout() {
        View decor = home.getWindow().getDecorView();
        // With this class's qualifiers, 360 dp and 640 dp at xxhdpi give a 1080 by 1920 pixel
        // screen.
        int width = home.getResources().getDisplayMetrics().widthPixels;
        int height = home.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Measuring with EXACTLY and laying out at the origin sizes the window to the full screen,
        // as a frame would.
        decor.layout(0, 0, width, height);
    }
    //</editor-fold>
}
