/*
 * Hosts a stack of PushNavigationFragment screens in one container and keeps the toolbar in step
 * with whichever fragment is on top. The subclass's config, built once by initializeConfig,
 * supplies the layout, toolbar, icons and collapsing toolbar views. When there is no config, a
 * bare FrameLayout is used and the toolbar logic is skipped. pushNavigationFragment,
 * popNavigationFragment and popToRoot change the fragment manager and the backStackTags list
 * together, then apply the new top fragment's config through adjustToolbar and adjustContainer and
 * notify the fragments involved. Back presses and the home button go through popNavigationFragment
 * before the activity finishes, and innerFinish reverses a shared element transition when the
 * activity was started with one.
 */
package com.mivirex.toolkit.push;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivirex.toolkit.R;
import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationActivityConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.coordinator.DisableableCoordinatorLayout;
import com.mivirex.toolkit.dialog.RawFragmentDialog;
import com.mivirex.toolkit.utils.SharedElementsUtils;
import com.mivirex.toolkit.utils.SharingElements;
import com.mivirex.toolkit.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Build on top of {@link DataProviderActivity}. Will display a {@link PushNavigationFragment} and allow the
 * user to push another one which will add itself to the back stack. Furthermore it setups {@link Toolbar}
 * appearance and back function based on push navigation model.
 */
public abstract class PushNavigationActivity extends DataProviderActivity implements SharingElements {
    /**
     * Set to true on the launched intent by startActivityWithSharedElements; innerFinish reads it
     * to choose between a reversed transition and a plain finish.
     */
    protected static final String EXTRA_STARTED_WITH_SHARED_ELEMENTS =
            "com.mivirex.toolkit.activity.PushNavigationActivity.EXTRA_STARTED_WITH_SHARED_ELEMENTS";

    /**
     * Bundle key under which onSaveInstanceState stores backStackTags, so that onCreate can
     * restore them after recreation.
     */
    private static final String KEY_BACK_STACK_TAGS =
            "com.mivirex.toolkit.activity.PushNavigationActivity.KEY_BACK_STACK_TAGS";

    /**
     * Null when initializeConfig returns none, and then the activity runs without a toolbar.
     */
    protected PushNavigationActivityConfig config;

    /**
     * The three collapsing toolbar views are looked up only when the config has a collapsing
     * toolbar, and stay null otherwise.
     */
    private DisableableCoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;

    /**
     * Tags of the pushed fragments, from bottom to top. Index 0 is the root, which is added
     * without a back stack entry. Each later tag names one back stack entry, so the list normally
     * holds one more element than the back stack.
     */
    protected List<String> backStackTags;

    private Toolbar toolbar;
    protected int fragmentContainerResource;

    protected int homeIconResource;
    protected int backIconResource;

    /**
     * Colour restored when the top fragment's config sets no toolbar colour.
     */
    protected int defaultToolbarColor;

    private ViewGroup fragmentContainer;

    /**
     * Set once the enter animation completes; fragments read it so that they skip their slide-in
     * while the activity itself is still animating.
     */
    private boolean activityAnimationFinished;

    protected boolean initializeAutomatically() {
        return true;
    }

    /**
     * Synchronized lazy creation. initializeConfig runs once per instance, unless it returns null,
     * in which case it is called again on the next access.
     */
    private synchronized PushNavigationActivityConfig getConfig() {
        if (config == null) {
            config = initializeConfig();
        }

        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty on a first create; recreation from saved state restores the tags of the
        // fragments that the fragment manager restores.
        backStackTags = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(KEY_BACK_STACK_TAGS) : new ArrayList<String>();

        initialize(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into a new ArrayList because putStringArrayList takes an ArrayList and the field
        // is declared as a List.
        outState.putStringArrayList(KEY_BACK_STACK_TAGS, new ArrayList<>(backStackTags));
    }

    /**
     * Inflates the configured layout and installs the toolbar as the support action bar, or falls
     * back to a container built in code. It must run before any fragment is pushed, because pushes
     * read fragmentContainerResource.
     */
    protected final void initialize(Bundle savedInstanceState) {
        PushNavigationActivityConfig config = getConfig();

        if (config != null) {
            setContentView(config.activityLayoutIdRes);

            homeIconResource = config.homeIconDrawableRes;
            backIconResource = config.backIconDrawableRes;

            toolbar = (Toolbar) resolveResourceId(config.toolbarIdRes);

            // The default colour comes from the toolbar's own background when that is a plain
            // colour, otherwise from the theme's colorPrimary, with 0 as the fallback when the
            // attribute is missing.
            Drawable toolbarBackground = toolbar.getBackground();

            if (toolbarBackground instanceof ColorDrawable) {
                ColorDrawable toolbarBackgroundColor = (ColorDrawable) toolbarBackground;
                defaultToolbarColor = toolbarBackgroundColor.getColor();
            } else {
                TypedArray typedArray =
                        getTheme().obtainStyledAttributes(new int[] {
                                R.attr.colorPrimary
                        });
                defaultToolbarColor = typedArray.getColor(0, 0);
                typedArray.recycle();
            }

            // With a collapsing toolbar, both title styles go to the CollapsingToolbarLayout,
            // which draws the title; without one, only the collapsed style applies, directly to
            // the toolbar.
            if (config.hasCollapsingToolbar()) {
                coordinatorLayout = ((DisableableCoordinatorLayout) findViewById(config.coordinatorLayoutRes));
                collapsingToolbar = ((CollapsingToolbarLayout) findViewById(config.collapsingToolbarRes));
                appBarLayout = ((AppBarLayout) findViewById(config.appBarLayoutRes));

                if (config.hasTitleTextAppearanceStyleRes()) {
                    collapsingToolbar.setCollapsedTitleTextAppearance(config.titleCollapsedStyleRes);
                }

                if (config.hasTitleTextExpandedAppearanceStyleRes()) {
                    collapsingToolbar.setExpandedTitleTextAppearance(config.titleExpandedStyleRes);
                }
            } else if (config.hasTitleTextAppearanceStyleRes()) {
                toolbar.setTitleTextAppearance(this, config.titleCollapsedStyleRes);
            }

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Starts with the home icon; adjustToolbar switches to the back icon once there is
            // something to pop.
            getSupportActionBar().setHomeAsUpIndicator(homeIconResource);

            fragmentContainerResource = config.fragmentContainerIdRes;
            fragmentContainer = (ViewGroup) resolveResourceId(fragmentContainerResource);
        } else {
            fragmentContainer = new FrameLayout(this);
            // A fixed id, so fragments can be added to the container and restored into it.
            fragmentContainerResource = R.id.push_navigation_container;
            fragmentContainer.setId(fragmentContainerResource);
            fragmentContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setContentView(fragmentContainer);
        }
    }

    /**
     * Lookup hook used for the toolbar and the container; it is public and not final, so
     * subclasses can resolve these views differently.
     */
    public View resolveResourceId(@IdRes int resource) {
        return findViewById(resource);
    }

    /**
     * May return null, which makes the activity run without a layout, toolbar or styling.
     */
    protected abstract PushNavigationActivityConfig initializeConfig();

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

        activityAnimationFinished = true;
    }

    /**
     * The first fragment replaces the container content without a back stack entry; each later one
     * is added on top with a back stack entry named by its tag. The config is fetched first
     * because onBeforePush reads it. onBeforePush runs before the commit so that the fragment
     * knows whether to wrap its view for swipe back when onCreateView later runs.
     */
    public void pushNavigationFragment(PushNavigationFragment pushNavigationFragment) {
        final PushNavigationFragmentConfig config =
                pushNavigationFragment.getConfig(this);

        final PushBackConfig pushBackConfig =
                config.pushBackConfig;

        final String tag =
                pushNavigationFragment.getPushNavigationTag();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Applies earlier commits so that getTopFragment below can find the current top fragment
        // by its tag.
        fragmentManager.executePendingTransactions();

        final boolean isFirstFragment = backStackTags.size() == 0;
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        PushNavigationFragment prevTopFragment = getTopFragment();

        pushNavigationFragment.onBeforePush(isFirstFragment);

        if (isFirstFragment) {
            // Clears any remaining back stack entries so that the new root starts from an empty
            // stack, as pushNavigationFragmentToRoot expects.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            transaction.replace(fragmentContainerResource, pushNavigationFragment, tag);
        } else {
            // Only the pop exit animation is set, and only when swipe back and pop animation are
            // both enabled; the fragment then plays its own exit in onBeforePop.
            transaction.setCustomAnimations(0, 0, 0, pushBackConfig.isEnabled && pushBackConfig.animatePop ? R.anim.empty_anim : 0);
            transaction.add(fragmentContainerResource, pushNavigationFragment, tag).addToBackStack(tag);
        }

        transaction.commit();

        // Recorded right after the commit; because the commit runs asynchronously, the new
        // fragment may not be findable by its tag yet.
        backStackTags.add(tag);

        // Passes true for every non-root fragment so that the back icon is shown.
        adjustToolbar(config, !isFirstFragment);
        adjustContainer(config);

        pushNavigationFragment.onPushed(false);

        // The previous top fragment is notified after the new one is pushed; there is none to
        // notify when the push lands on an empty list.
        if (prevTopFragment != null) {
            prevTopFragment.onCovered();
        }
    }

    public void pushNavigationFragmentToRoot(PushNavigationFragment pushNavigationFragment) {
        // Emptying the tags makes the push take the first-fragment path, which pops the whole back
        // stack and replaces the container.
        backStackTags.clear();
        pushNavigationFragment(pushNavigationFragment);
    }

    public void popToRoot() {
        // Each pop is executed at once so that the back stack count is current when the loop
        // checks again. The loop stops when only the root tag is left or the back stack is empty.
        while (popNavigationFragment()) {
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Removes fragment from the top.
     *
     * @return true if fragment has been removed, false otherwise.
     */
    public boolean popNavigationFragment() {
        // Needs both a back stack entry and at least two tags, so the root is never popped.
        // Example: with tags [A, B, C] and two entries, C is removed, B returns, and true is
        // passed to adjustToolbar because A is still below B. With [A, B], popping B passes false
        // and the home icon returns.
        int topIndex = backStackTags.size() - 1;

        if (getSupportFragmentManager().getBackStackEntryCount() > 0
                && topIndex > 0) {
            final String topTag = backStackTags.remove(topIndex);
            final String covered = backStackTags.get(topIndex - 1);
            final Fragment topFragment = TextUtils.isNotEmpty(topTag)
                    ? getSupportFragmentManager().findFragmentByTag(topTag) : null;
            final Fragment coveredFragment = TextUtils.isNotEmpty(covered)
                    ? getSupportFragmentManager().findFragmentByTag(covered) : null;

            // Runs before the pop so that the swipe-back view can start sliding out while the
            // fragment is still attached.
            if (topFragment instanceof PushNavigationFragment) {
                ((PushNavigationFragment) topFragment).onBeforePop();
            }

            // The toolbar takes the covered fragment's config. A covered fragment that is not a
            // PushNavigationFragment yields null, which leaves the toolbar and the container
            // unchanged.
            final PushNavigationFragmentConfig config = coveredFragment instanceof PushNavigationFragment
                    ? ((PushNavigationFragment) coveredFragment).getConfig(this) : null;

            // popBackStack is asynchronous, so onPopped and onBackOnTop below are called before
            // the fragment manager actually removes the top fragment.
            getSupportFragmentManager().popBackStack();
            adjustToolbar(config, topIndex > 1);
            adjustContainer(config);

            if (topFragment instanceof PushNavigationFragment) {
                ((PushNavigationFragment) topFragment).onPopped();
            }

            if (coveredFragment instanceof PushNavigationFragment) {
                ((PushNavigationFragment) coveredFragment).onBackOnTop();
            }

            return true;
        } else {
            return false;
        }
    }

    public void showDialogFragment(RawFragmentDialog rawFragmentDialog) {
        rawFragmentDialog.show(getSupportFragmentManager(), rawFragmentDialog.getDialogTag());
    }

    /**
     * A null config, or an activity without a config (and so without a toolbar), leaves the
     * toolbar untouched. In the states below, setExpanded(..., false) changes the bar without
     * animation; states outside 1 to 5 leave scrolling and expansion as they were.
     */
    public void adjustToolbar(PushNavigationFragmentConfig config, boolean viewCanBePopped) {
        if (config != null && getConfig() != null) {
            PushNavigationActivityConfig activityConfig = getConfig();

            if (activityConfig.hasCollapsingToolbar()) {
                // Passing scrolling lets the content expand and collapse the bar. The locked
                // states set the bar first and then stop passing scrolling, so the bar stays where
                // it was put.
                switch (config.collapsingToolbarState) {
                    case PushNavigationFragmentConfig.CollapsingToolbarState.EXPANDABLE_UNMODIFIED_AT_START:
                        coordinatorLayout.setPassScrolling(true);
                        break;
                    case PushNavigationFragmentConfig.CollapsingToolbarState.EXPANDABLE_COLLAPSED_AT_START:
                        coordinatorLayout.setPassScrolling(true);
                        appBarLayout.setExpanded(false, false);
                        break;
                    case PushNavigationFragmentConfig.CollapsingToolbarState.EXPANDABLE_EXPANDED_AT_START:
                        coordinatorLayout.setPassScrolling(true);
                        appBarLayout.setExpanded(true, false);
                        break;
                    case PushNavigationFragmentConfig.CollapsingToolbarState.LOCKED_COLLAPSED:
                        appBarLayout.setExpanded(false, false);
                        coordinatorLayout.setPassScrolling(false);
                        break;
                    case PushNavigationFragmentConfig.CollapsingToolbarState.LOCKED_EXPANDED:
                        appBarLayout.setExpanded(true, false);
                        coordinatorLayout.setPassScrolling(false);
                        break;
                    default:
                        break;
                }

                // Each title style comes from the fragment config when set, else from the activity
                // config; when neither is set, the style left by an earlier fragment stays.
                if (config.hasTitleTextAppearanceStyleRes()) {
                    collapsingToolbar.setCollapsedTitleTextAppearance(config.titleCollapsedStyleRes);
                } else if (activityConfig != null && activityConfig.hasTitleTextAppearanceStyleRes()) {
                    collapsingToolbar.setCollapsedTitleTextAppearance(activityConfig.titleCollapsedStyleRes);
                }

                if (config.hasTitleTextExpandedAppearanceStyleRes()) {
                    collapsingToolbar.setExpandedTitleTextAppearance(config.titleExpandedStyleRes);
                } else if (activityConfig != null && activityConfig.hasTitleTextExpandedAppearanceStyleRes()) {
                    collapsingToolbar.setExpandedTitleTextAppearance(activityConfig.titleExpandedStyleRes);
                }
            } else if (config.hasTitleTextAppearanceStyleRes()) {
                toolbar.setTitleTextAppearance(this, config.titleCollapsedStyleRes);
            } else if (activityConfig != null && activityConfig.hasTitleTextAppearanceStyleRes()) {
                toolbar.setTitleTextAppearance(this, activityConfig.titleCollapsedStyleRes);
            }

            setTitle(config.title);

            // Without a fragment colour, the default captured in initialize is restored so that a
            // popped fragment's colour does not remain.
            if (config.hasToolbarColorSet()) {
                toolbar.setBackgroundColor(config.toolbarColor);
            } else {
                toolbar.setBackgroundColor(defaultToolbarColor);
            }

            // A hidden home icon removes the up button. Otherwise the icon is the back icon when
            // the fragment can be popped and the home icon at the root.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!config.hasHomeIconHidden);

            if (!config.hasHomeIconHidden) {
                getSupportActionBar().setHomeAsUpIndicator(viewCanBePopped ? backIconResource : homeIconResource);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go to the collapsing toolbar when there is one, because it draws the title;
        // otherwise they go to the action bar.
        if (getConfig() != null && getConfig().hasCollapsingToolbar() && collapsingToolbar != null) {
            collapsingToolbar.setTitle(title);
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    private void adjustContainer(PushNavigationFragmentConfig config) {
        if (config != null && fragmentContainer != null) {
            // isDrawingOutside turns off clipping of both padding and children, so the fragment's
            // views may draw beyond the container's padding and bounds.
            fragmentContainer.setClipToPadding(!config.isDrawingOutside);
            fragmentContainer.setClipChildren(!config.isDrawingOutside);
        }
    }

    /**
     * Asks the top fragment for its configuration and applies it to the toolbar.
     */
    public void updateToolbar() {
        // Expects at least one pushed fragment; with an empty tag list, reading the last index
        // fails.
        final Fragment topFragment = getSupportFragmentManager()
                .findFragmentByTag(backStackTags.get(backStackTags.size() - 1));

        final PushNavigationFragmentConfig fragmentConfig = topFragment instanceof PushNavigationFragment
                ? ((PushNavigationFragment) topFragment).getConfig(this) : null;

        // The root has no back stack entry, so any entry means the top can be popped.
        this.adjustToolbar(fragmentConfig, getSupportFragmentManager().getBackStackEntryCount() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled only when nothing else consumed it. If nothing can be popped,
        // passHomeEvent makes this return false and leaves the event unconsumed; otherwise the
        // activity finishes.
        boolean result = super.onOptionsItemSelected(item);

        if (!result) {
            int id = item.getItemId();

            if (id == android.R.id.home) {
                if (!popNavigationFragment()) {
                    if (getConfig() != null && getConfig().passHomeEvent) {
                        return false;
                    }

                    innerFinish();
                }

                result = true;
            }
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Let the top fragment handle the back press first
        if (backStackTags.size() > 0) {
            final Fragment topFragment = getSupportFragmentManager()
                    .findFragmentByTag(backStackTags.get(backStackTags.size() - 1));

            if (topFragment instanceof PushNavigationFragment && ((PushNavigationFragment) topFragment).onBackPressed()) {
                return;
            }
        }

        // When nothing can be popped, the default handling runs, which normally finishes the
        // activity.
        if (!popNavigationFragment()) {
            super.onBackPressed();
        }
    }

    public boolean isActivityAnimationFinished() {
        return activityAnimationFinished;
    }

    @Override
    public List<View> getSharedElements() {
        // Returns no shared elements; subclasses override this to supply them.
        return null;
    }

    /**
     * Reads the tag at the end of the list. For a view pager fragment it returns the page
     * currently shown, so callbacks and shared elements target the visible page. It returns null
     * when nothing is pushed or the tag is not found.
     */
    protected PushNavigationFragment getTopFragment() {
        PushNavigationFragment result = null;

        if (backStackTags.size() > 0) {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(backStackTags.get(backStackTags.size() - 1));

            if (fragment instanceof ViewPagerPushNavigationFragment) {
                result = ((ViewPagerPushNavigationFragment) fragment).getCurrentFragment();
            } else if (fragment instanceof PushNavigationFragment) {
                result = (PushNavigationFragment) fragment;
            }
        }

        return result;
    }

    public void startActivityWithSharedElements(Intent startIntent) {
        // Shared element transitions need API 21. On older versions the activity starts normally
        // and the extra is not set, so innerFinish there finishes normally too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startIntent.putExtra(EXTRA_STARTED_WITH_SHARED_ELEMENTS, true);
            final PushNavigationFragment pushNavigationFragment = getTopFragment();
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(this, SharedElementsUtils
                            .getSharedElementPairsArray(this, pushNavigationFragment));
            startActivity(startIntent, options.toBundle());
        } else {
            startActivity(startIntent);
        }
    }

    /**
     * Uses the reversed shared element transition only when this activity was started through
     * startActivityWithSharedElements on API 21 or later.
     */
    public void innerFinish() {
        final Intent intent = getIntent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && intent != null &&
                intent.getBooleanExtra(EXTRA_STARTED_WITH_SHARED_ELEMENTS, false)) {
            supportFinishAfterTransition();
        } else {
            finish();
        }
    }
}
