package com.dorvilia.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.media.MediaBrowserServiceCompat;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player: a song list's row makes the list the queue and plays it through MusicService, which
 * HomeActivity binds; the controls follow the session. The host's parts that Robolectric lacks
 * (starting the bound service, the system's session service) are stood in for here.
 */
@Config(shadows = PlayerTest.SessionController.class)
public class PlayerTest extends AppTestCase {

    private HomeActivity home;
    private View player;

    @Before
    public void openHome() {
        signInDemo();
        SessionController.reset();
        routeSessionCommands();
        // Robolectric starts no declared service on bindService: the host's part is done here.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        player = home.findViewById(R.id.layout_player);
        waitFor(() -> MediaControllerCompat.getMediaController(home) != null);
    }

    @Test
    public void playingARowShowsItPlayingInTheControls() {
        String title = play(popularRow(1));

        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(title, shownTitle());
        assertTrue(player.findViewById(R.id.button_play_pause).isSelected());
    }

    @Test
    public void pauseNextAndPreviousMoveTheStateAndTheSong() {
        RecyclerView list = openPopular();
        String second = title(list.getChildAt(2));
        String first = play(list.getChildAt(1));

        click(R.id.button_play_pause);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        assertFalse(player.findViewById(R.id.button_play_pause).isSelected());
        click(R.id.button_play_pause);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);

        click(R.id.button_expand);
        click(R.id.button_next);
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
        bar.setProgress(2000);
        controls.onStopTrackingTouch(bar);

        SeekBar miniBar = player.findViewById(R.id.seekbar);
        waitFor(() -> miniBar.getProgress() >= 2000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        assertEquals(2000, controller().getPlaybackState().getPosition(), 500);
    }

    @Test
    public void theQueuePagesInTheNextSongsNearItsEnd() {
        play(popularRow(1));
        click(R.id.button_expand);
        ViewPager pager = player.findViewById(R.id.view_pager);
        assertEquals(20, pager.getAdapter().getCount());

        // A swipe of the expanded pager plays its page a second later.
        pager.setCurrentItem(17);
        idleFor(1);
        waitFor(() -> pager.getAdapter().getCount() == 40);
        click(R.id.button_next);
        click(R.id.button_next);
        click(R.id.button_next);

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

        waitFor(() -> state() == PlaybackStateCompat.STATE_STOPPED);
        idleFor(1);
        assertNull(controller().getMetadata());
        assertNotEquals(View.VISIBLE, player.getVisibility());
    }

    @Test
    public void aSongsEndPlaysTheNextAndTheQueuesEndPausesIt() {
        RecyclerView list = openGenre();
        String second = title(list.getChildAt(1));
        play(list.getChildAt(0));

        idleFor(3);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && second.equals(shownTitle()));

        click(R.id.button_expand);
        ViewPager pager = player.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idleFor(1);
        String last = ((PlayerControllerAdapter) pager.getAdapter()).getSongAt(pager.getAdapter().getCount() - 1).getTitle();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && last.equals(shownTitle()));
        idleFor(3);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        assertEquals(last, shownTitle());
        assertEquals(controller().getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                controller().getPlaybackState().getPosition());

        // Play again starts the last song from its beginning.
        click(R.id.button_expanded_play_pause);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(last, shownTitle());
        assertTrue(controller().getPlaybackState().getPosition() < 1000);
    }

    @Test
    public void aStreamThatFailsShowsTheErrorAndHidesTheControls() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
            return info;
        });
        play(popularRow(1));

        idleFor(1);
        waitFor(() -> state() == PlaybackStateCompat.STATE_ERROR);
        idleFor(1);
        assertEquals("Song playback error.", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, player.getVisibility());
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
        return ((TextView) player.findViewById(R.id.bottom_player_layout).findViewById(R.id.text_title)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaControllerCompat controller() {
        return MediaControllerCompat.getMediaController(home);
    }

    private int state() {
        PlaybackStateCompat state = controller().getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    /** Runs the main looper with the clock moved on, as playback and animations need. */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the first genre of the Search tab and waits for its songs. */
    private RecyclerView openGenre() {
        View decor = home.getWindow().getDecorView();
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
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            ViewGroup screens = home.findViewById(R.id.fragment_container);
            list[0] = (RecyclerView) find(screens.getChildAt(screens.getChildCount() - 1),
                    v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof SongsAdapter);
            return list[0] != null && list[0].getChildCount() > 2;
        });
        return list[0];
    }

    /**
     * Robolectric's system has no media session service, so a controller's transport calls go
     * nowhere. As that service does, each call of a session's controller (play, seekTo, ...) is
     * passed to the session's callback (onPlay, onSeekTo, ...) with the caller's pid and uid.
     */
    private static void routeSessionCommands() {
        MediaSessionManager manager = context().getSystemService(MediaSessionManager.class);
        ISessionManager system = ReflectionHelpers.getField(manager, "mService");
        ReflectionHelpers.setField(manager, "mService", proxy(ISessionManager.class, (method, args) ->
                method.getName().equals("createSession")
                        ? session((ISession) method.invoke(system, args), (ISessionCallback) args[1])
                        : method.invoke(system, args)));
    }

    private static ISession session(ISession system, ISessionCallback callback) throws Exception {
        ISessionController controller = controller(system.getController(), callback);
        return proxy(ISession.class, (method, args) -> {
            if (method.getName().equals("getController")) {
                return controller;
            }
            if (method.getName().equals("setMetadata")) {
                SessionController.publish(controller, (MediaMetadata) args[0]);
            }
            return method.invoke(system, args);
        });
    }

    private static ISessionController controller(ISessionController system, ISessionCallback callback) {
        return proxy(ISessionController.class, (method, args) -> {
            // play to onPlay, sendCustomAction to onCustomAction
            String call = method.getName().replaceFirst("^send", "");
            String name = "on" + Character.toUpperCase(call.charAt(0)) + call.substring(1);
            for (Method command : ISessionCallback.class.getMethods()) {
                if (command.getName().equals(name) && command.getParameterCount() == method.getParameterCount() + 2) {
                    Object[] forwarded = new Object[command.getParameterCount()];
                    forwarded[0] = args[0];
                    forwarded[1] = Process.myPid();
                    forwarded[2] = Process.myUid();
                    System.arraycopy(args, 1, forwarded, 3, args.length - 1);
                    return command.invoke(callback, forwarded);
                }
            }
            return method.invoke(system, args);
        });
    }

    /**
     * A session's controllers, which get its metadata from the session service: the ones open when
     * it changes are told, and new ones start with it.
     */
    @Implements(MediaController.class)
    public static class SessionController extends ShadowMediaController {

        private static final List<SessionController> open = new ArrayList<>();
        private static final Map<Object, MediaMetadata> metadata = new HashMap<>();

        private Object session;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            session = token.getBinder();
            setMetadata(metadata.get(session));
            open.add(this);
        }

        static void publish(Object session, MediaMetadata changed) {
            metadata.put(session, changed);
            for (SessionController controller : open) {
                if (controller.session == session) {
                    controller.executeOnMetadataChanged(changed);
                }
            }
        }

        static void reset() {
            open.clear();
            metadata.clear();
        }
    }

    private interface Calls {
        Object call(Method method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> calls.call(method, args));
    }

    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
