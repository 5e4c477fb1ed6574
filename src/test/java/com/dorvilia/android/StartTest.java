/*
 * Drives the app through Robolectric starting from the launcher intent. Each test builds
 * SplashActivity, waits for its asynchronous work, and then uses follow to build the activity it
 * started from the intent it sent, so activities chain as they would on a device. Helpers click
 * views and drain the main looper, set text in fields, and read the fragment in
 * R.id.fragment_container. State that lasts across a test lives in the stub server and in the
 * preferences and Realm reached through component(). signInDemo must run before launch for a test
 * to start signed in.
 */
package com.dorvilia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.activity.LoginActivity;
import com.dorvilia.android.activity.SplashActivity;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.fragment.auth.LoginFragment;
import com.dorvilia.android.fragment.auth.RegisterFragment;
import com.dorvilia.android.fragment.intro.IntroPagerFragment;
import com.dorvilia.android.fragment.playlists.PlaylistsFragment;
import com.dorvilia.android.fragment.search.SearchFragment;
import com.dorvilia.android.fragment.settings.SettingsFragment;
import com.dorvilia.android.view.HorizontalScrollableVideoView;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way into the app and out of it, each job started where the user starts it: the launcher.
 */
public class StartTest extends AppTestCase {

    @Test
    public void launchSignedOutShowsTheIntro() {
        // No auth data is stored here, so the splash has to pick the signed-out path.
        Activity splash = launch();

        // The intro layout appears asynchronously, so waitFor polls until it is shown before the
        // fragment and texts are read.
        waitFor(() -> splash.findViewById(R.id.layout_intro).isShown());
        assertTrue(top(splash) instanceof IntroPagerFragment);
        // texts gathers the strings visible under the decor view: here the first intro page plus
        // both intro buttons.
        assertTrue(texts(splash.getWindow().getDecorView()).containsAll(Arrays.asList(
                context().getResources().getStringArray(R.array.intro_pages)[0],
                context().getString(R.string.intro_btn_sign_up),
                context().getString(R.string.intro_btn_login))));
        // While signed out, the splash stays on screen and starts no other activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theIntroVideoPlaysWhenItsSurfaceComesWhileItPrepares() {
        // The create listener fills this list, so the test can check that the surface arriving
        // creates no second player.
        List<MediaPlayer> players = new ArrayList<>();
        // A player called in a state that does not allow the call throws, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // ASSERT makes a call in a state that does not allow it fail the test, rather than
            // being ignored.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        // Every source reports a 3000 ms duration and a 500 ms preparation delay, so preparing
        // finishes 500 ms of looper time after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 500));
        Activity splash = launchToIntro();
        HorizontalScrollableVideoView video = splash.findViewById(R.id.video_intro);

        // The surface arrives before those 500 ms have passed, which is the case under test.
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        // Advancing the main looper clock by 500 ms lets the pending preparation complete, so any
        // start waiting on it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void launchWithAValidStoredTokenReachesHome() {
        // Stores the demo session before launch so the splash finds a token.
        signInDemo();
        Activity splash = launch();

        // follow waits for the splash to start HomeActivity and then builds it from that intent.
        HomeActivity home = follow(splash, HomeActivity.class);

        // The splash finishes itself, so it is not left behind the home screen.
        assertTrue(splash.isFinishing());
        assertTrue(top(home) instanceof SearchFragment);
        assertTrue(home.findViewById(R.id.navigation_bar).isShown());
    }

    @Test
    public void signUpReachesHomeSignedIn() {
        Activity splash = launchToIntro();
        click(splash, R.id.button_sign_up);
        LoginActivity login = follow(splash, LoginActivity.class);
        assertTrue(top(login) instanceof RegisterFragment);
        // nanoTime makes the email differ on each run; the server refuses an email that already
        // has an account.
        String email = "new" + System.nanoTime() + "@example.com";

        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, "secret12");
        // The repeat field differs by one character, so the mismatch alert is expected after the
        // click.
        type(login, R.id.edit_repeat_password, "secret13");
        click(login, R.id.button_sign_up);
        assertAlert(login, R.string.register_err_password_doesnt_match);

        // Only the repeat field is retyped; the email and password keep the text set earlier.
        type(login, R.id.edit_repeat_password, "secret12");
        click(login, R.id.button_sign_up);
        HomeActivity home = follow(login, HomeActivity.class);

        assertTrue(top(home) instanceof SearchFragment);
        // Signing up stores the new session in preferences under the typed email.
        assertEquals(email, component().preferencesProvider().getAuthData().getEmail());
        assertFalse(component().preferencesProvider().getAuthData().isEmpty());
    }

    @Test
    public void logInReachesHome() {
        // openLogin goes in through the intro's login button and checks that LoginFragment is on
        // top.
        LoginActivity login = openLogin();

        type(login, R.id.edit_email, StubServer.DEMO_EMAIL);
        type(login, R.id.edit_password, StubServer.DEMO_PASSWORD);
        click(login, R.id.button_login);
        HomeActivity home = follow(login, HomeActivity.class);

        assertTrue(top(home) instanceof SearchFragment);
        assertEquals(StubServer.DEMO_EMAIL, component().preferencesProvider().getAuthData().getEmail());
    }

    @Test
    public void logInRefusesWhatItCannotUseAndLinksToForgottenPassword() {
        LoginActivity login = openLogin();

        // Each click shows only the first check that fails, in this order: empty email, invalid
        // email, empty password. Fields are filled one at a time to reach each alert.
        click(login, R.id.button_login);
        assertAlert(login, R.string.login_err_empty_email);

        type(login, R.id.edit_email, "not-an-email");
        click(login, R.id.button_login);
        assertAlert(login, R.string.login_err_invalid_email);

        type(login, R.id.edit_email, StubServer.DEMO_EMAIL);
        click(login, R.id.button_login);
        assertAlert(login, R.string.login_err_empty_password);

        // A wrong password passes the local checks, so it goes to the server.
        type(login, R.id.edit_password, "wrong-password");
        click(login, R.id.button_login);
        // Waits for the login button to be shown again before the alert is read.
        waitFor(() -> login.findViewById(R.id.button_login).isShown());
        assertAlert(login, R.string.login_err_invalid_credentials);
        // A refused login leaves the stored auth data empty.
        assertTrue(component().preferencesProvider().getAuthData().isEmpty());

        click(login, R.id.button_forgot);
        // The forgotten-password link starts an ACTION_VIEW intent whose data is the URL from
        // R.string.url_forgot_password.
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(context().getString(R.string.url_forgot_password), browser.getDataString());
    }

    @Test
    public void aTabShowsItsRoot() {
        signInDemo();
        HomeActivity home = follow(launch(), HomeActivity.class);

        // The tab button puts the tab's root fragment on top and sets the action bar title to the
        // tab's name.
        click(home, R.id.button_playlists);

        assertTrue(top(home) instanceof PlaylistsFragment);
        assertEquals(context().getString(R.string.home_tab_playlists), home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void logOutFromProfileReturnsToTheStartSignedOut() {
        // signInDemo returns the stored AuthData. Its refresh token authorizes the favourite added
        // below through DataManager directly.
        AuthData auth = signInDemo();
        // Favouriting song 1 on the server before launch gives the home screen a favourite to copy
        // into Realm.
        await(dataManager().get(DataManager.Remote.ADD_FAVOURITE, new AuthRequiredRequest<>(
                new RefreshTokenRequest(auth.getRefreshToken(), auth.getUserId()), Collections.singletonList(1L))));
        HomeActivity home = follow(launch(), HomeActivity.class);
        // Waits until the home screen has stored that favourite locally, so logout has a row to
        // clear.
        waitFor(() -> storedFavourites() == 1);
        click(home, R.id.button_settings);
        assertTrue(top(home) instanceof SettingsFragment);
        assertTrue(texts(home.findViewById(R.id.layout_content)).contains(StubServer.DEMO_EMAIL));

        // Logging out returns to the splash and empties both the preferences and the Realm
        // favourites.
        click(home, R.id.button_logout);
        Activity splash = follow(home, SplashActivity.class);

        assertTrue(home.isFinishing());
        assertTrue(component().preferencesProvider().getAuthData().isEmpty());
        assertEquals(0, storedFavourites());
        // With no auth data, the splash shows the intro again.
        waitFor(() -> splash.findViewById(R.id.layout_intro).isShown());
    }

    // The launcher's intent, as the manifest declares it.
    private static Activity launch() {
        // getLaunchIntentForPackage resolves the manifest's launcher activity. Building
        // SplashActivity with that intent gives it the action and category it gets from the
        // launcher.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static Activity launchToIntro() {
        Activity splash = launch();
        waitFor(() -> splash.findViewById(R.id.layout_intro).isShown());
        return splash;
    }

    private static LoginActivity openLogin() {
        Activity splash = launchToIntro();
        click(splash, R.id.button_login);
        LoginActivity login = follow(splash, LoginActivity.class);
        assertTrue(top(login) instanceof LoginFragment);
        return login;
    }

    /** Waits for the activity to start the next one, and starts it from that intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity then takes
        // it. Each call therefore consumes one intent, and the assert fails if a different
        // activity was started.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static int storedFavourites() {
        // Opens a separate Realm on the app's configuration and closes it after counting, so
        // polling leaves no instance open.
        Realm realm = Realm.getInstance(component().realmConfiguration());
        int count = realm.where(FavouriteSong.class).findAll().size();
        realm.close();
        return count;
    }

    private static Fragment top(Activity activity) {
        // The cast is needed for the support fragment manager; a plain Activity would throw
        // ClassCastException here.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void click(Activity activity, int id) {
        // Idling the main looper after the click runs the work the click posted. Work done off the
        // main thread still needs waitFor.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Passes only if the shared alert view is shown and holds exactly the given string resource.
     */
    private static void assertAlert(Activity activity, int message) {
        TextView alert = activity.findViewById(R.id.text_alert);
        assertTrue(alert.isShown());
        assertEquals(activity.getString(message), alert.getText().toString());
    }
}
