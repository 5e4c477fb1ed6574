/*
 * Plays songs from the Search tab's lists and drives the player view from Home, checking the
 * outcome through the activity's media controller and the mini player's title. Each test starts
 * from openHome, which signs in, builds Home and waits for the controller to attach. A row's play
 * button or a click on the player view is the action, and state(), shownTitle() and controller()
 * read the result. click() runs the main looper after each press, and idleFor() moves the clock
 * for timed playback, delayed page plays and scheduled stream errors.
 */
package com.dorvilia.android;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.adapter.genres.GenresAdapter;
import com.dorvilia.android.adapter.player.PlayerControllerAdapter;
import com.dorvilia.android.adapter.songs.SongsAdapter;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.player.PlaybackControlsFragment;
import com.dorvilia.android.service.MusicService;
import com.shutterstock.dorvilia.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player: a song list's row makes the list the queue and plays it through MusicService, which
 * HomeActivity binds; the controls follow the session.
 */
public class PlayerTest extends AppTestCase {

    /**
     * Built again before each test by openHome; every helper reads views and the controller from
     * it.
     */
    private HomeActivity home;
    /**
     * Holds both the mini and the expanded player, so ids such as text_title and the seek bars are
     * looked up under this one view.
     */
    private View player;

    @Before
    public void openHome() {
        signInDemo();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        player = home.findViewById(R.id.layout_player);
        // controller() and state() dereference the controller without a null check, so every test
        // needs it attached before its first step.
        waitFor(() -> MediaControllerCompat.getMediaController(home) != null);
    }

    @Test
    public void playingARowShowsItPlayingInTheControls() {
        String title = play(popularRow(1));

        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(title, shownTitle());
        // The play/pause button is selected while playing; the pause step below checks the
        // opposite.
        assertTrue(player.findViewById(R.id.button_play_pause).isSelected());
    }

    @Test
    public void pauseNextAndPreviousMoveTheStateAndTheSong() {
        RecyclerView list = openPopular();
        // Child 2 is the row after child 1, so its title is the song that next should reach, read
        // before playing changes anything.
        String second = title(list.getChildAt(2));
        String first = play(list.getChildAt(1));

        click(R.id.button_play_pause);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        assertFalse(player.findViewById(R.id.button_play_pause).isSelected());
        click(R.id.button_play_pause);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);

        // Next and previous are clicked only after the player is expanded.
        click(R.id.button_expand);
        click(R.id.button_next);
        // Both the state and the title are checked, so the wait ends only once the new song is the
        // one playing.
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && second.equals(shownTitle()));
        click(R.id.button_previous);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && first.equals(shownTitle()));
    }

    @Test
    public void seekingMovesThePosition() {
        play(popularRow(1));
        click(R.id.button_expand);
        SeekBar bar = player.findViewById(R.id.seekbar_details);
        PlaybackControlsFragment controls = home.getControls();

        // A drag of the expanded player's seek bar to 2 s.
        controls.onStartTrackingTouch(bar);
        // The progress is set between the two tracking calls, as a finger would move the bar
        // during a drag.
        bar.setProgress(2000);
        controls.onStopTrackingTouch(bar);

        SeekBar miniBar = player.findViewById(R.id.seekbar);
        // The mini bar's progress follows the session position, so reaching 2000 shows the seek
        // took effect.
        waitFor(() -> miniBar.getProgress() >= 2000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        // A 500 ms delta allows for playback moving on while the test waits, such as a position of
        // 2300.
        assertEquals(2000, controller().getPlaybackState().getPosition(), 500);
    }

    @Test
    public void theQueuePagesInTheNextSongsNearItsEnd() {
        play(popularRow(1));
        click(R.id.button_expand);
        ViewPager pager = player.findViewById(R.id.view_pager);
        // The queue starts as the first page of 20 songs.
        assertEquals(20, pager.getAdapter().getCount());

        // A swipe of the expanded pager plays its page a second later.
        pager.setCurrentItem(17);
        // One second of clock lets the delayed play of page 17 run.
        idleFor(1);
        // Being three pages from the end of 20 loads the next 20, so the queue doubles to 40.
        waitFor(() -> pager.getAdapter().getCount() == 40);
        // Three nexts from index 17 reach indexes 18, 19 and then 20, which is the twenty-first
        // song and the first of the second page.
        click(R.id.button_next);
        click(R.id.button_next);
        click(R.id.button_next);

        // The same request with offset 20 fetches the second page directly, so the expected title
        // comes from the server data.
        SearchRequest nextPage = SearchRequest.searchPopularSongs(SearchRequest.POPULAR_WEEK);
        nextPage.setOffset(20);
        String twentyFirst = await(dataManager().get(DataManager.Remote.SEARCH_POPULAR, nextPage)).getSongs().get(0).getTitle();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && twentyFirst.equals(shownTitle()));
    }

    @Test
    public void startingDiscoveryEndsTheSessionAndHidesTheControls() {
        play(popularRow(1));

        home.findViewById(R.id.button_discover).performClick();
        waitFor(() -> home.findViewById(R.id.button_start_discovery) != null);
        home.findViewById(R.id.button_start_discovery).performClick();

        // Starting discovery stops the session before the metadata and the controls are checked.
        waitFor(() -> state() == PlaybackStateCompat.STATE_STOPPED);
        // One more second lets the controls finish hiding after the stop.
        idleFor(1);
        assertNull(controller().getMetadata());
        assertNotEquals(View.VISIBLE, player.getVisibility());
    }

    @Test
    public void aSongsEndPlaysTheNextAndTheQueuesEndPausesIt() {
        // Unlike popularRow, rows here are counted from child 0.
        RecyclerView list = openGenre();
        String second = title(list.getChildAt(1));
        play(list.getChildAt(0));

        // Three seconds of clock, which this test expects to carry the first song to its end and
        // start the next.
        idleFor(3);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && second.equals(shownTitle()));

        click(R.id.button_expand);
        ViewPager pager = player.findViewById(R.id.view_pager);
        // Moving the pager to its last page plays the last song of the queue after the delay that
        // idleFor(1) covers.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idleFor(1);
        // The title is read from the adapter's song for the last page, not from the pager's view.
        String last = ((PlayerControllerAdapter) pager.getAdapter()).getSongAt(pager.getAdapter().getCount() - 1).getTitle();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && last.equals(shownTitle()));
        idleFor(3);
        // Past the last song the session pauses rather than stopping, and it keeps that song's
        // metadata.
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        assertEquals(last, shownTitle());
        // The position is left at the song's full duration, not reset.
        assertEquals(controller().getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                controller().getPlaybackState().getPosition());

        // Play again starts the last song from its beginning.
        click(R.id.button_expanded_play_pause);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(last, shownTitle());
        // Under 1000 ms shows the song restarted from its beginning.
        assertTrue(controller().getPlaybackState().getPosition() < 1000);
    }

    @Test
    public void aStreamThatFailsShowsTheErrorAndHidesTheControls() {
        // Every source gets a 3000 ms duration, no preparation delay and a server-died error
        // scheduled at 1000 ms into playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
            return info;
        });
        play(popularRow(1));

        // One second of clock reaches the error scheduled at 1000 ms.
        idleFor(1);
        waitFor(() -> state() == PlaybackStateCompat.STATE_ERROR);
        idleFor(1);
        // The failure is reported as a toast as well as through the session state.
        assertEquals("Song playback error.", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, player.getVisibility());
    }

    @Test
    public void theFavouriteButtonWithNoSongQueuedSendsNothing() {
        // No song has been played, so the queue is empty when the button is pressed.
        click(R.id.button_favourite);
        settle();

        // Zero requests to the favourites endpoint show the press sent nothing.
        assertEquals(0, server.requestCount("POST favorites/songs"));
    }

    @Test
    public void aScreensViewBuiltAgainUnderTheShownPlayerIsPaddedForIt() {
        // A genre song is played so that the player is shown while the two screens are built
        // again.
        play(openGenre().getChildAt(0));
        idleFor(1);
        assertPaddingKeptWhenBuiltAgain(topScreen(), R.id.recycler);

        // The same check runs on the settings screen, whose padded view is its content layout
        // rather than a list.
        home.findViewById(R.id.button_settings).performClick();
        settle();
        assertPaddingKeptWhenBuiltAgain(topScreen(), R.id.layout_content);
    }

    /** Builds the screen's view again, as a return from the back stack does: the padding stays. */
    private static void assertPaddingKeptWhenBuiltAgain(Fragment screen, int paddedView) {
        int padded = screen.getView().findViewById(paddedView).getPaddingBottom();
        FragmentManager fragments = screen.getFragmentManager();
        // commitNow runs each step at once; detaching destroys the view and attaching builds it
        // again, so the second read sees a fresh view.
        fragments.beginTransaction().detach(screen).commitNow();
        fragments.beginTransaction().attach(screen).commitNow();
        assertEquals(padded, screen.getView().findViewById(paddedView).getPaddingBottom());
    }

    /** The screen on top of Home's stack. */
    private Fragment topScreen() {
        List<Fragment> screens = home.getSupportFragmentManager().getFragments();
        Fragment top = null;
        for (Fragment screen : screens) {
            if (screen.getId() == R.id.fragment_container) {
                // The loop keeps the last fragment in the container, so a later one wins; it gives
                // null when none matches.
                top = screen;
            }
        }
        return top;
    }

    /** Presses the row's play button and waits until its song plays; gives its title. */
    private String play(View row) {
        String title = title(row);
        row.findViewById(R.id.button_play_pause).performClick();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && title.equals(shownTitle()));
        return title;
    }

    private View popularRow(int index) {
        return openPopular().getChildAt(index);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.text_title)).getText().toString();
    }

    /** The song title in the mini player. */
    private String shownTitle() {
        // text_title is looked up inside the bottom layout, since the expanded player has its own
        // text_title.
        return ((TextView) player.findViewById(R.id.bottom_player_layout).findViewById(R.id.text_title)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaControllerCompat controller() {
        return MediaControllerCompat.getMediaController(home);
    }

    private int state() {
        PlaybackStateCompat state = controller().getPlaybackState();
        // With no playback state yet it gives -1, which matches none of the states the waits
        // compare with.
        return state == null ? -1 : state.getState();
    }

    /** Runs the main looper with the clock moved on, as playback and animations need. */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the first genre of the Search tab and waits for its songs. */
    private RecyclerView openGenre() {
        View decor = home.getWindow().getDecorView();
        // The genres list is found as the shown RecyclerView that uses GenresAdapter.
        RecyclerView genres = (RecyclerView) find(decor, v -> v instanceof RecyclerView && v.isShown()
                && ((RecyclerView) v).getAdapter() instanceof GenresAdapter);
        waitFor(() -> genres.getChildCount() > 0);
        genres.getChildAt(0).findViewById(R.id.item).performClick();
        return songList();
    }

    /** Opens the Search tab's Popular page and waits for its rows. */
    private RecyclerView openPopular() {
        View decor = home.getWindow().getDecorView();
        find(decor, v -> v instanceof TextView
                && ((TextView) v).getText().toString().equalsIgnoreCase(context().getString(R.string.search_tab_popular)))
                .performClick();
        return songList();
    }

    /** The song list of the screen on top, once it shows its rows. */
    private RecyclerView songList() {
        // The list is returned out of the waited lambda through this one-slot array, since the
        // lambda can only capture an effectively final local.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            ViewGroup screens = home.findViewById(R.id.fragment_container);
            // The container's last child is taken as the screen on top, so a newly opened list is
            // found rather than the one under it.
            list[0] = (RecyclerView) find(screens.getChildAt(screens.getChildCount() - 1),
                    v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof SongsAdapter);
            // More than two children, with row 1 titled, means the rows callers read by child
            // index are bound; children 0 to 2 are the ones used.
            return list[0] != null && list[0].getChildCount() > 2 && !title(list[0].getChildAt(1)).isEmpty();
        });
        return list[0];
    }

}
