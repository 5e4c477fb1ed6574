/*
 * Hosts the sign-in and sign-up screens in one fragment stack and starts on whichever screen the
 * launching intent asks for. The root fragment chosen in onCreate decides how switchToLogin and
 * switchToRegister behave. Switching toward the root pops the top fragment, and switching away
 * from it pushes a new one. Leaving a screen by back navigation or the close menu item logs an
 * analytics event naming that screen. While started, the activity listens on the default EventBus
 * for NoConnection events and shows a toast for each.
 */
package com.dorvilia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushNavigationActivityConfig;
import com.dorvilia.android.events.NoConnection;
import com.dorvilia.android.fragment.auth.LoginFragment;
import com.dorvilia.android.fragment.auth.RegisterFragment;
import com.shutterstock.dorvilia.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Key of the boolean extra read in onCreate; when the extra is absent the default false opens
     * the login screen.
     */
    private static final String ARG_SHOW_REGISTER = ".activity.LoginActivity.ARG_SHOW_REGISTER";
    private boolean registerMode;

    /**
     * Starts this activity
     *
     * @param showRegister - true to show the registration screen first
     */
    public static void startActivity(Activity activity, boolean showRegister) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(ARG_SHOW_REGISTER, showRegister);
        activity.startActivity(intent);
    }

    @Override
    protected PushNavigationActivityConfig initializeConfig() {
        return PushNavigationActivityConfig.with(R.id.toolbar, R.layout.activity_fragment_container, R.id.fragment_container, R.drawable.ic_left, R.drawable.ic_left).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        registerMode = getIntent().getBooleanExtra(ARG_SHOW_REGISTER, false);

        // registerMode records which fragment is the stack root, and both switch methods depend on
        // that to choose between push and pop.
        if (getIntent() != null && registerMode) {
            pushNavigationFragmentToRoot(RegisterFragment.newInstance(false));
        } else {
            pushNavigationFragmentToRoot(LoginFragment.newInstance(false));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so NoConnection toasts appear only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    /**
     * In register mode RegisterFragment is the root, so the login screen is pushed above it;
     * otherwise login is already the root and the register screen on top of it is popped.
     */
    public void switchToLogin() {
        if (registerMode) {
            pushNavigationFragment(LoginFragment.newInstance(true));
        } else {
            popNavigationFragment();
        }
    }

    /**
     * Mirror of switchToLogin: with register as root the login screen above it is popped,
     * otherwise the register screen is pushed over the login root.
     */
    public void switchToRegister() {
        if (registerMode) {
            popNavigationFragment();
        } else {
            pushNavigationFragment(RegisterFragment.newInstance(true));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the item first, and the close item is handled here only when the
        // base class returned false.
        boolean success = super.onOptionsItemSelected(item);
        if (!success) {
            switch (item.getItemId()) {
                case R.id.menu_close:
                    // Any top fragment that is not a LoginFragment is logged as "Signup".
                    analyticsUtils.trackEvent("exitPressed", getTopFragment() instanceof LoginFragment ? "Login" : "Signup");
                    finish();
                    success = true;
                    break;
                default:
                    break;
            }
        }

        return success;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoConnection(NoConnection event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the toast is created on the UI
        // thread whichever thread posted it.
        Toast.makeText(LoginActivity.this, R.string.no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean popNavigationFragment() {
        // Logged before popping so the label still names the screen being left; the pops in
        // switchToLogin and switchToRegister are logged this way too.
        analyticsUtils.trackEvent("backPressed", getTopFragment() instanceof LoginFragment ? "Login" : "Signup");
        return super.popNavigationFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
