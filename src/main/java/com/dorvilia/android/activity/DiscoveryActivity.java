/*
 * Discovery screen that plays audio through AudioBindActivity but has no playback-controls
 * fragment. startActivity passes an optional list of prefetched songs and a fallback flag, with no
 * transition animation. onCreate hands both to a DiscoveryFragment placed at the root of the
 * stack. Closing, from the menu's close item or from back on an empty stack, logs an exit event,
 * sends the logout action to the player, plays the fragment's outro animation and finishes 200 ms
 * later without an exit animation.
 */
package com.dorvilia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushNavigationActivityConfig;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.discover.DiscoveryFragment;
import com.dorvilia.android.player.PlaybackControlsFragment;
import com.shutterstock.dorvilia.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscoveryActivity extends AudioBindActivity {

    private static final String KEY_PREFETCHED_SONGS = ".DiscoveryActivity.KEY_PREFETCHED_SONGS";
    private static final String KEY_FALLBACK = ".DiscoveryFragment.KEY_FALLBACK";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void startActivity(Activity activity, ArrayList<Song> songs, boolean isFallback) {
        Intent intent = new Intent(activity, DiscoveryActivity.class);
        intent.putExtra(KEY_PREFETCHED_SONGS, songs);
        intent.putExtra(KEY_FALLBACK, isFallback);

        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected PushNavigationActivityConfig initializeConfig() {
        return PushNavigationActivityConfig.with(R.id.toolbar, R.layout.activity_fragment_container, R.id.fragment_container, R.drawable.ic_back, R.drawable.ic_back).build();
    }

    @Override
    public PlaybackControlsFragment getControls() {
        // With null controls, AudioBindActivity's notify methods update only the top fragment.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        if (getIntent() != null) {
            // Any extra that is missing or not an ArrayList gives the fragment a null list; the
            // fallback flag defaults to false.
            Serializable songs = getIntent().getSerializableExtra(KEY_PREFETCHED_SONGS);

            if (songs instanceof ArrayList) {
                pushNavigationFragmentToRoot(DiscoveryFragment.newInstance((ArrayList<Song>) songs, getIntent().getBooleanExtra(KEY_FALLBACK, false)));
            } else {
                pushNavigationFragmentToRoot(DiscoveryFragment.newInstance(null, getIntent().getBooleanExtra(KEY_FALLBACK, false)));
            }
        } else {
            pushNavigationFragmentToRoot(DiscoveryFragment.newInstance(null, false));
        }
    }

    @Override
    protected void hidePlaybackControls() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handles the item first; close is checked only when it did not consume the
        // click.
        boolean result = super.onOptionsItemSelected(item);

        // If the system didn't consume the menu item click, we will

        if(!result) {
            switch (item.getItemId()) {
                case R.id.menu_close:
                    close();
                    result = true;
                    break;
            }
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // popNavigationFragment returns false when there is no fragment to pop.
        if (!popNavigationFragment()) {
            // If the stack is empty and not pop of fragment was possible, we close the activity.
            close();
        }
    }

    public void close() {
        analyticsUtils.trackEvent("exitPressed", "Discovery");

        logout();

        if (getTopFragment() instanceof DiscoveryFragment) {
            ((DiscoveryFragment) getTopFragment()).showOutroAnimation();
        }

        // The 200 ms delay gives the outro animation time to run before the activity finishes.
        new Handler().postDelayed(this::finish, 200);
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation, matching the zero transition used in startActivity.
        overridePendingTransition(0, 0);
    }
}
