/*
 * Checks the analytics path end to end: events are stored in the analytics Realm, either by
 * AnalyticsUtils or by launching SplashActivity, and AnalyticsService later uploads them to the
 * test server, which keeps each record it accepts. Each test opens its own Realm on the analytics
 * configuration, which the base class empties first, and reads stored events back by their "key"
 * attribute. The server is shared between tests, so counts of uploaded records are taken relative
 * to a count read before the upload.
 */
package com.dorvilia.android;

import android.app.AlarmManager;
import android.content.Context;

import com.dorvilia.android.activity.SplashActivity;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.analytics.AnalyticsUtils;
import com.dorvilia.android.data.local.database.model.AnalyticsEvent;
import com.dorvilia.android.service.AnalyticsService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.realm.Realm;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnalyticsTest extends AppTestCase {

    private Realm analyticsRealm;

    @Before
    public void openRealm() {
        analyticsRealm = Realm.getInstance(component().analyticsRealmConfiguration());
    }

    @After
    public void closeRealm() {
        analyticsRealm.close();
    }

    /**
     * Each stored event's "key" attribute value, in result order; an event without that attribute
     * makes get() throw and the test fail.
     */
    private List<String> storedEventNames() {
        return analyticsRealm.where(AnalyticsEvent.class).findAll().stream()
                .map(event -> event.getAttributes().stream()
                        .filter(attribute -> attribute.getAttributeKey().equals("key"))
                        .findFirst().get().getStringValue())
                .collect(Collectors.toList());
    }

    /** Stores two events as a screen does (GenresFragment, MoodsFragment). */
    private void trackTwoClicks() {
        AnalyticsUtils analyticsUtils = new AnalyticsUtils(context(), analyticsRealm);
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.GENRE_CLICK.eventMap("Genres", "rock"));
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.MOOD_CLICK.eventMap("Moods", "happy"));
        // Runs the main looper until both are stored, so each caller starts from exactly these two
        // events.
        waitFor(() -> storedEventNames().size() == 2);
    }

    /** Starts the service as the alarm does and waits until it stops itself. */
    private void runService() {
        // Delivers one start command; the service stops itself once its work ends, and that is the
        // point the test waits for.
        AnalyticsService service = Robolectric.buildService(AnalyticsService.class).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void launchLogsAppLaunchAndStoresTheIntroScreenEvent() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();

        List<FirebaseAnalytics.Event> logged = FirebaseAnalytics.getInstance(context()).getLoggedEvents();
        // Only the last logged event is checked, so events logged earlier during the launch do not
        // affect the test.
        FirebaseAnalytics.Event launch = logged.get(logged.size() - 1);
        assertEquals("appLaunch", launch.getName());
        assertEquals("General", launch.getParams().getString("screenName"));
        assertEquals(Collections.singletonList("Viewing Page (Begin)"), storedEventNames());
    }

    @Test
    public void launchSetsOneAlarmForTheAnalyticsService() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A second launch must not add an alarm: exactly one stays scheduled, aimed at the
        // service.
        Robolectric.buildActivity(SplashActivity.class).setup();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowPendingIntent operation = shadowOf(alarms.getNextScheduledAlarm().operation);
        assertTrue(operation.isServiceIntent());
        assertEquals(AnalyticsService.class.getName(), operation.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void serviceUploadsTheStoredEventsInOneBatchAndEmptiesTheStore() {
        trackTwoClicks();
        // The server outlives single tests, so earlier records may already be there; only those
        // added after this count are checked.
        int before = server.analyticsRecords().size();

        runService();

        List<Map<String, Object>> records = server.analyticsRecords();
        assertEquals(before + 2, records.size());
        assertEquals(Arrays.asList("genreClick", "moodClick"),
                records.subList(before, before + 2).stream().map(r -> r.get("key")).collect(Collectors.toList()));
        assertEquals("rock", records.get(before).get("genre_slug"));
        assertEquals(DorviLiaApplication.sessionId, records.get(before).get("@session_id"));
        assertTrue(storedEventNames().isEmpty());
    }

    @Test
    public void anEventStoredDuringTheUploadStaysForTheNext() {
        trackTwoClicks();
        // A one-slot array, since the lambda below may only capture effectively final locals.
        AnalyticsService[] service = new AnalyticsService[1];
        // The service starts its upload but gets no reply until the block ends, so the jazz event
        // is stored while the upload of the first two is still pending.
        withRepliesHeld(() -> {
            service[0] = Robolectric.buildService(AnalyticsService.class).create().startCommand(0, 1).get();
            new AnalyticsUtils(context(), analyticsRealm).trackAilyticsEvent(AilyticsEvent.GENRE_CLICK.eventMap("Genres", "jazz"));
        });
        waitFor(() -> shadowOf(service[0]).isStoppedBySelf());

        // Only the uploaded events are removed; the one stored meanwhile waits for the next run.
        assertEquals(Collections.singletonList("genreClick"), storedEventNames());
    }

    @Test
    public void refusedUploadKeepsTheEvents() throws Exception {
        trackTwoClicks();
        int port = server.port();
        // Restarted on the same port, where the app sends its requests, so only the expected key
        // differs.
        server.stop();
        // The same stand-in, but expecting another key than the app's analytics_auth: every upload is refused.
        server = StubServer.start(port, StubServer.DEFAULT_API_PATH, StubServer.DEFAULT_ANALYTICS_PATH,
                "another-key", StubServer.DEFAULT_CATALOGUE);
        try {
            runService();
            // Nothing is recorded, and both events stay stored for a later run.
            assertTrue(server.analyticsRecords().isEmpty());
            assertEquals(Arrays.asList("genreClick", "moodClick"), storedEventNames());
        } finally {
            // The next test's @Before starts the stand-in again with the app's key.
            server.stop();
            server = null;
        }
    }
}
