/*
 * Launch screen that shows the intro pager as its root fragment, unless the task was only brought
 * back to the front. On a normal start it first starts the alarm and logs an app-launch event. Its
 * two injected fields are filled by the activity component in onCreate and are read after that.
 */
package com.dorvilia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushNavigationActivityConfig;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.intro.IntroPagerFragment;
import com.dorvilia.android.receiver.Alarm;
import com.dorvilia.android.utils.VersionUtils;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject
    PreferencesProvider preferencesProvider;

    @Inject
    Alarm alarm;

    /**
     * The calling activity is finished right after the start, so back navigation does not return
     * to it.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected PushNavigationActivityConfig initializeConfig() {
        return PushNavigationActivityConfig.with(R.id.toolbar, R.layout.activity_hidden_toolbar, R.id.fragment_container,
                com.mivirex.toolkit.R.drawable.ic_dots, com.mivirex.toolkit.R.drawable.ic_dots).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Injection must come before the alarm and preferencesProvider are used below.
        getActivityComponent().inject(this);

        // Launched again while the task is already running: just bring it back
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishing here also skips the alarm start and the launch event, so a resumed task is
            // not logged as a new launch.
            finish();
            return;
        }

        alarm.startAlarm();

        long userId = preferencesProvider.getUserId();
        // A stored user id of zero is treated as no user, and the event is logged without the
        // userId pair.
        if (userId == 0) {
            analyticsUtils.trackEvent("appLaunch", "General");
        } else {
            analyticsUtils.trackEvent("appLaunch", "General", "userId", userId);
        }

        if (VersionUtils.isKitkatOrAbove() && getWindow() != null) {
            // Lets the window lay out past the screen bounds so content can extend under the
            // system bars; skipped below KitKat or when there is no window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        pushNavigationFragmentToRoot(IntroPagerFragment.newInstance());
    }
}
