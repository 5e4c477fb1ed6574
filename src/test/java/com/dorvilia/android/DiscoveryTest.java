/*
 * Runs the discovery screen end to end. Setup signs in the demo user, taps Discover and then start
 * discovery on Home, builds DiscoveryActivity from the intent Home started, and waits until the
 * top card's song plays. Each test then acts on the swipe stack by liking, dragging, skipping or
 * letting time pass. It checks the media controller's metadata and playback state, the server's
 * favourites for the demo user and the favourites kept in Realm. The helpers treat the stack's
 * last child as the top card and poll with waitFor until the player and the stack agree.
 */
package com.dorvilia.android;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilia.android.activity.DiscoveryActivity;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.fragment.discover.DiscoveryFragment;
import com.dorvilia.android.service.MusicService;
import com.shutterstock.dorvilia.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Discovery, started from Home's Discover tab against the API stand-in, playing through MusicService.
 */
public class DiscoveryTest extends AppTestCase {

    /**
     * Home is kept so that teardown can destroy it after discovery. discoveryController drives
     * discovery's lifecycle, and discovery is the activity it built.
     */
    private ActivityController<HomeActivity> home;
    private ActivityController<DiscoveryActivity> discoveryController;
    private DiscoveryActivity discovery;

    @Before
    public void startDiscoveryFromTheDiscoverTab() {
        signInDemo();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.button_discover).performClick();
        // The tab fetches its songs meanwhile.
        settle();
        // The Discover tab must have settled first, so this button acts on the songs the tab
        // fetched.
        home.get().findViewById(R.id.button_start_discovery).performClick();
        // Gives the click's posted work 200 ms of main-looper time before the started intent is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));

        // Robolectric records started activities instead of launching them, so the test builds
        // DiscoveryActivity itself from the same intent and keeps whatever extras Home put in it.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DiscoveryActivity.class.getName(), started.getComponent().getClassName());
        discoveryController = Robolectric.buildActivity(DiscoveryActivity.class, started).setup();
        discovery = discoveryController.get();
        // Every test begins only once the top card's song is playing.
        waitForTopCardPlaying();
    }

    /** Nothing of a test may go on listening to the stores in the next one. */
    @After
    public void closeDiscovery() {
        // Discovery is torn down before Home, the reverse of the order they were opened in.
        discoveryController.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void discoveryOpensWithCardsAndPlaysTheTopOne() {
        assertEquals(View.VISIBLE, swipeStack().getVisibility());
        assertEquals(3, swipeStack().getChildCount());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller().getPlaybackState().getState());
    }

    @Test
    public void likeStoresTheFavouriteAndPlaysTheNextCard() {
        // The playing song's media id holds its numeric id, which is the form the favourite lists
        // use. It is read before the click, while the liked card is still on top.
        long liked = Long.parseLong(playing().getDescription().getMediaId());
        // The card second from the top becomes the top once the liked one leaves.
        String next = cardTitle(1);

        discovery.findViewById(R.id.button_like).performClick();

        // The server and the local store are updated asynchronously, so each is polled separately
        // for the liked id.
        waitFor(() -> server.favouriteIds(StubServer.DEMO_EMAIL).contains(liked));
        waitFor(() -> storedFavourites().contains(liked));
        waitForTopCardPlaying();
        assertEquals(next, playingTitle());
    }

    @Test
    public void leftSwipeSkipsToTheNextCardWithoutStoring() {
        // Snapshots taken before the swipe, to show afterwards that nothing changed.
        List<Long> serverFavourites = server.favouriteIds(StubServer.DEMO_EMAIL);
        List<Long> stored = storedFavourites();
        String next = cardTitle(1);

        // A negative dx drags left, across 60% of the stack's width.
        drag(swipeStack(), -swipeStack().getWidth() * 0.6f);

        waitForTopCardPlaying();
        assertEquals(next, playingTitle());
        // Lets pending requests finish, so equal lists mean nothing was stored rather than nothing
        // stored yet.
        settle();
        assertEquals(serverFavourites, server.favouriteIds(StubServer.DEMO_EMAIL));
        assertEquals(stored, storedFavourites());
    }

    @Test
    public void theEndOfASongPlaysTheNextCardOnly() {
        String next = cardTitle(1);

        // Every source lasts 3 s; the next card's song is shorter than the one that ended.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        // After the song ends, the former second card must be on top and playing.
        waitForTopCardPlaying();
        // settle lets any further automatic advance happen before the checks. Both the top card
        // and the playing title must still be the former second card, so the stack moved by
        // exactly one.
        settle();
        assertEquals(next, cardTitle(0));
        assertEquals(next, playingTitle());
    }

    @Test
    public void lastSwipeEndsDiscoveryWithItsMessage() {
        int swipes = 0;
        // Skips until the stack is empty. The wait between skips keeps each skip on a card whose
        // song is already playing, and it is left out after the last skip because the stack is
        // then empty.
        while (swipeStack().getChildCount() > 0) {
            discovery.findViewById(R.id.button_skip).performClick();
            swipes++;
            if (swipeStack().getChildCount() > 0) {
                waitForTopCardPlaying();
            }
        }
        // Gives the end of discovery time on the main looper to show its toast, stop the player
        // and finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));

        // The popular songs come in pages of 20, each fetched near the end of the stack: all 48
        // of the catalogue are shown before the end.
        assertEquals(48, swipes);
        assertEquals(context().getString(R.string.discovery_ended), ShadowToast.getTextOfLatestToast());
        assertEquals(PlaybackStateCompat.STATE_STOPPED, controller().getPlaybackState().getState());
        assertTrue(discovery.isFinishing());
    }

    @Test
    public void noSongsFromTheFallbackSearchEitherLeaveTheStackEmpty() {
        // No personalised songs are passed, so the fallback search is asked; its reply is held
        // back and an empty one comes in its place.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> { }));
        DiscoveryActivity empty;
        try {
            // An intent with no extras carries no personalised songs.
            empty = Robolectric.buildActivity(DiscoveryActivity.class, new Intent(context(), DiscoveryActivity.class)).setup().get();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        DiscoveryFragment fragment = (DiscoveryFragment) empty.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Delivers an empty fallback result directly, in place of the reply that was dropped.
        fragment.onFallbackSongsReceived(Collections.emptyList());
        settle();

        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.swipeStack)).getChildCount());
    }

    private ViewGroup swipeStack() {
        return discovery.findViewById(R.id.swipeStack);
    }

    private MediaControllerCompat controller() {
        return MediaControllerCompat.getMediaController(discovery);
    }

    private MediaMetadataCompat playing() {
        return controller().getMetadata();
    }

    /** The title on a card, counted from the top one (0). */
    private String cardTitle(int depth) {
        // The top card is the last child. With 3 cards, depth 0 gives index 2 and depth 1 gives
        // index 1.
        View card = swipeStack().getChildAt(swipeStack().getChildCount() - 1 - depth);
        return ((TextView) card.findViewById(R.id.text_title)).getText().toString();
    }

    private String playingTitle() {
        return playing().getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    /** Waits until the player plays the song of the card on top of the stack. */
    private void waitForTopCardPlaying() {
        // The null and child-count checks come first because the controller and the metadata can
        // be absent before the service connects. Short-circuiting keeps cardTitle from being
        // called on an empty stack.
        waitFor(() -> controller() != null && playing() != null && swipeStack().getChildCount() > 0
                && cardTitle(0).equals(playingTitle())
                && controller().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    private List<Long> storedFavourites() {
        // Opens Realm with the app component's configuration and copies out the ids, so the list
        // stays usable after the realm is closed.
        Realm realm = Realm.getInstance(component().realmConfiguration());
        List<Long> ids = new ArrayList<>();
        for (FavouriteSong favourite : realm.where(FavouriteSong.class).findAll()) {
            ids.add(favourite.getId());
        }
        realm.close();
        return ids;
    }

    /** Drags horizontally across the middle of the view, as a finger would. */
    private static void drag(View view, float dx) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Every event of one gesture shares the same down time.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 10 ms apart, each a quarter of the way. For dx = -600 they land at x-150,
        // x-300, x-450 and x-600, and the up event comes at 50 ms on the final point.
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
