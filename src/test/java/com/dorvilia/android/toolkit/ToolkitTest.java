/*
 * Drives toolkit classes that the app's screens never build: a config-less push-navigation
 * activity with TextView pages, draw-shadow layouts rendered to a bitmap, a swipe-back view made
 * in code, a data provider, a parse-callback handler fed results before it starts, and two
 * preferences providers. Each test checks what a user of the class sees: texts on screen, pixels
 * drawn or values stored.
 */
package com.dorvilia.android.toolkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.activity.HomeActivity;
import com.mivirex.toolkit.api.Obtainable;
import com.mivirex.toolkit.api.parse.callback.NoResultParseCallback;
import com.mivirex.toolkit.config.PushNavigationActivityConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.provider.BaseDataProvider;
import com.mivirex.toolkit.provider.BasePreferencesProvider;
import com.mivirex.toolkit.push.PushNavigationActivity;
import com.mivirex.toolkit.push.PushNavigationFragment;
import com.mivirex.toolkit.utils.ParseCallbackHandler;
import com.mivirex.toolkit.view.DrawShadowRelativeLayout;
import com.mivirex.toolkit.view.DrawShadowScrollView;
import com.mivirex.toolkit.view.DrawShadowViewGroup;
import com.mivirex.toolkit.view.PushNavigationSwipeBackView;
import com.parse.ParseException;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The toolkit's parts that the app's screens do not reach, driven as their users would. */
public class ToolkitTest extends AppTestCase {

    /** A page that shows its name. */
    public static class Page extends PushNavigationFragment {
        /**
         * The name goes into the fragment's arguments, which Android saves and restores with the
         * fragment, so both the view text and the config title still read it after the activity is
         * recreated.
         */
        static Page named(String name) {
            Page page = new Page();
            Bundle arguments = new Bundle();
            arguments.putString("name", name);
            page.setArguments(arguments);
            return page;
        }

        @Override
        public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText(getArguments().getString("name"));
            return view;
        }

        @Override
        protected PushNavigationFragmentConfig initConfig(Context context) {
            return PushNavigationFragmentConfig.with(getArguments().getString("name")).build();
        }
    }

    /** An activity without a config, so without a toolbar, that pushes its root on a first create. */
    public static class BareActivity extends PushNavigationActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // On recreation the fragment manager restores the saved stack, so pushing the root
            // again would leave two roots and the later check for exactly [root] would fail.
            if (savedInstanceState == null) {
                pushNavigationFragment(Page.named("root"));
            }
        }

        @Override
        protected PushNavigationActivityConfig initializeConfig() {
            return null;
        }
    }

    @Test
    public void activityWithoutConfigPushesPopsAndKeepsItsStackOverRecreation() {
        ActivityController<BareActivity> controller = Robolectric.buildActivity(BareActivity.class).setup();
        controller.get().pushNavigationFragment(Page.named("second"));
        settle();
        assertTrue(texts(controller.get().getWindow().getDecorView()).contains("second"));

        // recreate saves state and builds a new activity, and controller.get() now returns that
        // one; it must hold both pages, so popping succeeds and leaves only root.
        controller.recreate();
        settle();
        assertTrue(controller.get().popNavigationFragment());
        settle();
        assertEquals("[root]", texts(controller.get().getWindow().getDecorView()).toString());
    }

    @Test
    public void homeEndedBeforeItStartsIsDestroyed() {
        signInDemo();
        // There is no assertion: the test fails only if calling destroy straight after create,
        // with start never called, throws.
        Robolectric.buildActivity(HomeActivity.class).create().destroy();
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which the alpha count below needs;
     * both shadow views are checked the same way.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shadowShownAgainWithoutFadeIsDrawn() {
        Context context = context();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shadowDrawable, "@drawable/abc_popup_background_mtrl_mult").build();
        for (View view : new View[]{new DrawShadowRelativeLayout(context, attrs), new DrawShadowScrollView(context, attrs)}) {
            view.layout(0, 0, 200, 200);
            ((DrawShadowViewGroup) view).setShadowVisible(false, true);
            // The shadow was just hidden with the second argument true. Running the main looper
            // two seconds ahead lets anything that call posted finish before the shadow is shown
            // again with false.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((DrawShadowViewGroup) view).setShadowVisible(true, false);

            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            int[] pixels = new int[200 * 200];
            bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
            int shown = 0;
            for (int pixel : pixels) {
                // The unsigned shift leaves the alpha byte: 0x80FFFFFF gives 128 and counts, while
                // 0x00FFFFFF gives 0 and does not.
                shown += pixel >>> 24 != 0 ? 1 : 0;
            }
            assertTrue(view.getClass().getSimpleName(), shown > 0);
        }
    }

    @Test
    public void swipeBackViewMadeInCodeTakesItsBackground() {
        // Only a context is given, so no XML attributes apply; the test relies on the back view
        // being the first child once the constructor returns.
        PushNavigationSwipeBackView view = new PushNavigationSwipeBackView(context());
        view.setBackViewBackgroundResource(android.R.color.black);
        assertNotNull(view.getChildAt(0).getBackground());
    }

    public interface Listener extends BaseDataProvider.BaseDataProviderListener {
        void changed();
    }

    public static class Provider extends BaseDataProvider<Listener> {
        @Override
        public void initialize(Context context) {
        }
    }

    @Test
    public void listenerDetachingItselfLetsTheOthersBeNotified() {
        final Provider provider = new Provider();
        // dealloc runs before any listener is attached, so the test also shows that attaching and
        // notifying still work after it.
        provider.dealloc();

        final List<String> calls = new ArrayList<>();
        provider.attach(new Listener() {
            @Override
            public void changed() {
                calls.add("first");
                // The listener removes itself while being notified. second must still be called,
                // so the provider's loop has to tolerate its list shrinking under it.
                provider.detach(this);
            }
        });
        provider.attach(() -> calls.add("second"));
        // Notifier is an inner class of the provider, hence provider.new; its notify runs once for
        // each listener, giving [first, second] in attach order.
        provider.notifyListeners(provider.new Notifier() {
            @Override
            public void notify(Listener listener) {
                listener.changed();
            }
        });
        assertEquals("[first, second]", calls.toString());
    }

    @Test
    public void failureBeforeStartIsReported() throws Exception {
        final List<String> outcome = new ArrayList<>();
        Obtainable screen = () -> true;
        NoResultParseCallback<Object> main = new NoResultParseCallback<Object>(screen) {
            @Override
            public void onSuccess(Obtainable obtainable) {
                outcome.add("success");
            }

            @Override
            public boolean onFailure(ParseException e) {
                outcome.add(e.getMessage());
                return true;
            }
        };
        List<NoResultParseCallback<Object>> saves = new ArrayList<>();
        ParseCallbackHandler handler = ParseCallbackHandler.notify(main);
        for (int i = 0; i < 2; i++) {
            NoResultParseCallback<Object> save = new NoResultParseCallback<Object>(screen) {
                @Override
                public void onSuccess(Obtainable obtainable) {
                }

                @Override
                public boolean onFailure(ParseException e) {
                    return true;
                }
            };
            handler.handle(save);
            saves.add(save);
        }

        // Both saves finish before start: the first fails, and the second gets a null exception,
        // which Parse callbacks use for success. The cast picks the ParseException overload.
        saves.get(0).onParseCallback(new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        saves.get(1).onParseCallback((ParseException) null);
        handler.start();
        // Only the failure reaches main, and only once; onSuccess is never called even though one
        // save succeeded.
        assertEquals("[offline]", outcome.toString());
    }

    public static class Settings extends BasePreferencesProvider<Listener> {
        @Preference(name = "name")
        String name;
    }

    public static class Session extends BasePreferencesProvider<Listener> {
        @Preference(name = "token")
        String token;
    }

    @Test
    public void preferencesProvidersKeepTheirOwnFilesAndNullStrings() {
        Settings settings = new Settings();
        settings.initialize(context());
        new Session().initialize(context());

        settings.save(String.class, "name", "Ann");
        // The file is named by the provider's canonical class name, here
        // com.dorvilia.android.toolkit.ToolkitTest.Settings.
        SharedPreferences file = context().getSharedPreferences(Settings.class.getCanonicalName(), Context.MODE_PRIVATE);
        assertEquals("Ann", file.getString("name", null));

        settings.save(String.class, "name", null);
        // Initializing again reloads the field from the file, so null here means a saved null
        // string reads back as null, not as text.
        settings.initialize(context());
        assertNull(settings.name);
    }
}
