package com.dorvilia.android;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.Instrumentation;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilia.android.dagger.component.ApplicationComponent;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.remote.api.request.LoginRequest;
import com.dorvilia.android.data.remote.api.response.LoginResponse;
import com.dorvilia.android.service.MusicService;
import com.shutterstock.dorvilia.android.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.realm.Realm;
import okhttp3.HttpUrl;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the API server stand-in, started on the port that the
 * app's api_url names, with the player's service ready to bind. Each test starts with empty
 * databases and preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.DeviceMediaController.class)
public abstract class AppTestCase {

    protected static StubServer server;

    private ServiceController<MusicService> musicService;

    private final List<Activity> activities = new ArrayList<>();

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = StubServer.start(HttpUrl.parse(context().getString(R.string.api_url)).port());
        }
        // Robolectric's MediaPlayer plays what it is told it can: every source lasts 3 seconds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        clear(component().realmConfiguration());
        clear(component().analyticsRealmConfiguration());
        musicService = MediaHost.start();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** Ends what the test left running, as the system would, so that none of it reacts later. */
    @After
    public void stopApp() {
        // ButterKnife takes clicks again only once the task it posts has run.
        shadowOf(Looper.getMainLooper()).idle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : activities) {
            if (!(activity instanceof LifecycleOwner)) {
                continue;
            }
            Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                instrumentation.callActivityOnPause(activity);
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                instrumentation.callActivityOnStop(activity);
            }
            if (state != Lifecycle.State.DESTROYED) {
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        musicService.destroy();
    }

    private static void clear(io.realm.RealmConfiguration configuration) {
        Realm realm = Realm.getInstance(configuration);
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static ApplicationComponent component() {
        return DorviLiaApplication.getComponent(context());
    }

    protected static DataManager dataManager() {
        return component().dataManager();
    }

    /** Logs the user in through the API and stores the auth data, as LoginFragment does. */
    protected static AuthData signIn(String email, String password) {
        LoginResponse response = await(dataManager().get(DataManager.Remote.LOGIN, new LoginRequest(email, password)));
        AuthData authData = new AuthData(response);
        dataManager().get(DataManager.Local.Store.AUTH_DATA).call(authData);
        return authData;
    }

    protected static AuthData signInDemo() {
        return signIn(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
    }

    /** The first item of an observable whose work may be posted back to the main looper. */
    protected static <T> T await(Observable<T> observable) {
        List<T> items = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        observable.first().subscribe(items::add, errors::add);
        waitFor(() -> !items.isEmpty() || !errors.isEmpty());
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
        return items.get(0);
    }

    /** Runs the action while the replies to the app's requests are held back; they come after it. */
    protected static void withRepliesHeld(Runnable action) {
        CountDownLatch released = new CountDownLatch(1);
        Executor held = task -> new Thread(() -> {
            try {
                released.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            task.run();
        }).start();
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held));
        try {
            action.run();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
            released.countDown();
        }
    }

    /** Runs the main looper until the condition holds, letting the io threads work meanwhile. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, for work with no condition to wait on. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The first view under the root, itself included, that passes the test. */
    protected static View find(View root, Predicate<View> test) {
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

    /** Every shown text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
