package com.dorvilia.android.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushNavigationActivityConfig;
import com.mivirex.toolkit.push.PushNavigationFragment;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.AdjustablePadding;
import com.dorvilia.android.fragment.details.SongDetailsFragment;
import com.dorvilia.android.fragment.discover.StartDiscoveryFragment;
import com.dorvilia.android.fragment.favourites.FavouritesFragment;
import com.dorvilia.android.fragment.playlists.PlaylistsFragment;
import com.dorvilia.android.fragment.search.SearchFragment;
import com.dorvilia.android.fragment.settings.SettingsFragment;
import com.dorvilia.android.mvp.presenter.activity.Home_MvpPresenter;
import com.dorvilia.android.mvp.view.activity.Home_MvpView;
import com.dorvilia.android.player.PlaybackControlsFragment;
import com.dorvilia.android.view.HomeNavigationBar;
import com.dorvilia.android.view.ViewUtils;
import com.shutterstock.dorvilia.android.R;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * The signed-in shell: the toolbar, one push navigation stack whose root is the selected tab, the
 * tab bar, and the player. The player slides up from the bottom of the content area: hidden, then
 * collapsed to its mini bar (R.dimen.size_50 tall) above the tab bar, then expanded over the
 * content.
 */
public class HomeActivity extends AudioBindActivity implements Home_MvpView, HomeNavigationBar.Listener, PlaybackControlsFragment.Listener {

    /**
     * Player positions: -1 is hidden below the content, 0 shows only the mini bar, 1 is fully
     * expanded. Between 0 and 1 the value is the offset passed to the controls.
     */
    private static final float PLAYER_HIDDEN = -1.f;
    private static final float PLAYER_COLLAPSED = 0.f;
    private static final float PLAYER_EXPANDED = 1.f;

    private static final long PLAYER_ANIMATION_DURATION = 300;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.navigation_bar)
    HomeNavigationBar navigationBar;

    @BindView(R.id.layout_player)
    FrameLayout playerLayout;

    @Inject
    Home_MvpPresenter presenter;

    private PlaybackControlsFragment controls;

    /**
     * The position the player is in or moving to, and the one it is drawn at.
     */
    private float playerState = PLAYER_HIDDEN;
    private float playerPosition = PLAYER_HIDDEN;
    private ValueAnimator playerAnimator;

    /**
     * Tags of the pushed fragments that hid the toolbar; it is shown again for any other screen.
     */
    private final Set<String> toolbarHidingTags = new HashSet<>();

    /**
     * Home starts a task of its own, so the splash, intro and login screens behind the caller are
     * gone and back from Home leaves the app.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected PushNavigationActivityConfig initializeConfig() {
        // A home press on a tab root is passed on instead of closing Home.
        return PushNavigationActivityConfig.with(R.id.toolbar, R.layout.activity_home, R.id.fragment_container, R.drawable.ic_back, R.drawable.ic_back)
                .isPassingHomeEvent()
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        presenter.attachView(this);
        presenter.syncFavourites();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_player);
        if (fragment instanceof PlaybackControlsFragment) {
            controls = (PlaybackControlsFragment) fragment;
        } else {
            controls = new PlaybackControlsFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_player, controls)
                    .commit();
        }
        controls.setListener(this);
        movePlayer(PLAYER_HIDDEN, false);

        navigationBar.setListener(this);
        navigationBar.setSelection(0);
        pushNavigationFragmentToRoot(SearchFragment.newInstance());
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in onCreate; the presenter closes its Realm here.
        presenter.detachView();
        super.onDestroy();
    }

    //region Navigation and toolbar

    @Override
    public void pushNavigationFragment(PushNavigationFragment pushNavigationFragment) {
        super.pushNavigationFragment(pushNavigationFragment);
        // A screen that wants the toolbar hidden asks again from its onCreateFragmentView, which
        // runs after this.
        showToolbar();
    }

    @Override
    public boolean popNavigationFragment() {
        String poppedTag = backStackTags.isEmpty() ? null : backStackTags.get(backStackTags.size() - 1);
        boolean popped = super.popNavigationFragment();

        if (popped) {
            toolbarHidingTags.remove(poppedTag);
            if (toolbarHidingTags.contains(backStackTags.get(backStackTags.size() - 1))) {
                hideToolbar(false);
            } else {
                showToolbar();
            }
        }

        return popped;
    }

    /**
     * Hides the toolbar while the screen now on top of the stack is shown.
     *
     * @param animated true to fade it out, false to hide it at once
     */
    public void hideToolbar(boolean animated) {
        if (!backStackTags.isEmpty()) {
            toolbarHidingTags.add(backStackTags.get(backStackTags.size() - 1));
        }

        toolbar.animate().cancel();
        if (animated) {
            toolbar.animate()
                    .alpha(0.f)
                    .setDuration(200)
                    .withEndAction(() -> toolbar.setVisibility(View.GONE))
                    .start();
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void showToolbar() {
        toolbar.animate().cancel();
        toolbar.setAlpha(1.f);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (playerState == PLAYER_EXPANDED) {
            onCollapseClicked();
        } else {
            super.onBackPressed();
        }
    }

    //endregion

    //region HomeNavigationBar.Listener

    @Override
    public void onSearchClicked(String previousTab) {
        showTab(previousTab, "Search", SearchFragment.newInstance());
    }

    @Override
    public void onDiscoverClicked(String previousTab) {
        showTab(previousTab, "Discovery", StartDiscoveryFragment.newInstance());
    }

    @Override
    public void onFavouritesClicked(String previousTab) {
        showTab(previousTab, "Favorites", FavouritesFragment.newInstance());
    }

    @Override
    public void onPlaylistsClicked(String previousTab) {
        showTab(previousTab, "Playlists", PlaylistsFragment.newInstance());
    }

    @Override
    public void onSettingsClicked(String previousTab) {
        showTab(previousTab, "Profile", SettingsFragment.newInstance());
    }

    /**
     * The tab's root replaces the whole stack; an expanded player is collapsed so the root is seen.
     */
    private void showTab(String previousTab, String tab, PushNavigationFragment root) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.NAV_TAB_CLICK.eventMap(previousTab, tab));

        if (playerState == PLAYER_EXPANDED) {
            onCollapseClicked();
        }

        pushNavigationFragmentToRoot(root);
    }

    //endregion

    //region Player

    @Override
    public PlaybackControlsFragment getControls() {
        return controls;
    }

    @Override
    protected void showPlaybackControls() {
        super.showPlaybackControls();
        if (playerState == PLAYER_HIDDEN) {
            movePlayer(PLAYER_COLLAPSED, true);
            notifyPlayerShown(true);
        }
    }

    @Override
    protected void hidePlaybackControls() {
        if (playerState != PLAYER_HIDDEN) {
            controls.setIsExpanded(false);
            movePlayer(PLAYER_HIDDEN, true);
            notifyPlayerShown(false);
        }
    }

    /**
     * Hides the player without animation, e.g. when the playback session was ended elsewhere.
     */
    public void hideInstantly() {
        boolean wasShown = isPlayerShown();
        controls.setIsExpanded(false);
        movePlayer(PLAYER_HIDDEN, false);
        if (wasShown) {
            notifyPlayerShown(false);
        }
    }

    /**
     * True while the mini bar or the expanded player is on screen, i.e. while screens need the
     * extra bottom padding.
     */
    public boolean isPlayerShown() {
        return playerState != PLAYER_HIDDEN;
    }

    @Override
    public void onCollapseClicked() {
        controls.setIsExpanded(false);
        movePlayer(PLAYER_COLLAPSED, true);
    }

    @Override
    public void onExpandClicked() {
        controls.setIsExpanded(true);
        movePlayer(PLAYER_EXPANDED, true);
    }

    @Override
    public void onPreviousClicked() {
        previous();
    }

    @Override
    public void onNextClicked() {
        next();
    }

    @Override
    public void onDetailsClicked(Song song) {
        pushNavigationFragment(SongDetailsFragment.newInstance(song, false));
    }

    /**
     * Moves the player once the content area has its size.
     */
    private void movePlayer(float position, boolean animated) {
        playerState = position;

        ViewUtils.onLayout(playerLayout, (width, height) -> {
            if (playerAnimator != null) {
                playerAnimator.cancel();
            }

            if (animated) {
                playerAnimator = ValueAnimator.ofFloat(playerPosition, position);
                playerAnimator.setDuration(PLAYER_ANIMATION_DURATION);
                playerAnimator.addUpdateListener(animator -> setPlayerPosition((float) animator.getAnimatedValue()));
                playerAnimator.start();
            } else {
                setPlayerPosition(position);
            }
        });
    }

    /**
     * Collapsed, the player is moved down by its height minus the mini bar; hidden, by its full
     * height.
     */
    private void setPlayerPosition(float position) {
        playerPosition = position;

        int height = playerLayout.getHeight();
        int miniHeight = getResources().getDimensionPixelSize(R.dimen.size_50);
        float collapsedTranslation = height - miniHeight;

        playerLayout.setTranslationY(position >= PLAYER_COLLAPSED
                ? (1 - position) * collapsedTranslation
                : collapsedTranslation - position * miniHeight);
        playerLayout.setVisibility(position > PLAYER_HIDDEN ? View.VISIBLE : View.INVISIBLE);

        if (controls.getView() != null) {
            controls.onOffsetChange(Math.max(PLAYER_COLLAPSED, position));
        }
    }

    /**
     * Tells every screen in the stack that pads itself for the mini bar; a tabbed root passes it on
     * to its pages.
     */
    private void notifyPlayerShown(boolean shown) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AdjustablePadding) {
                if (shown) {
                    ((AdjustablePadding) fragment).onPlayerViewShown();
                } else {
                    ((AdjustablePadding) fragment).onPlayerViewHidden();
                }
            }
        }
    }

    //endregion
}
