/*
 * Base for the screens that PushNavigationActivity pushes and pops. Each fragment builds its
 * config lazily, once, and takes a tag from TagManager, which the activity uses to add the
 * fragment and find it again; the tag is returned in onDestroy. The activity calls onBeforePush
 * before committing, and that call decides whether onCreateView wraps the subclass's view in a
 * PushNavigationSwipeBackView that pops on swipe. onBeforePop and the onPushed, onPopped,
 * onCovered and onBackOnTop hooks follow the activity's push and pop steps. The navigation helpers
 * forward to the activity only while attached.
 */
package com.mivirex.toolkit.push;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.dialog.RawFragmentDialog;
import com.mivirex.toolkit.utils.SharingElements;
import com.mivirex.toolkit.utils.TagManager;
import com.mivirex.toolkit.view.PushNavigationSwipeBackView;

import java.util.List;

public abstract class PushNavigationFragment extends DataProviderFragment implements SharingElements {

    /**
     * Set only when the view was wrapped for swipe back; null for the root and when push back is
     * disabled.
     */
    private PushNavigationSwipeBackView mSwipeBackView;
    /**
     * Set by onBeforePush, so it holds the value for the latest push when onCreateView runs.
     */
    private boolean mConfigurePushBack;

    private PushNavigationFragmentConfig config;
    private PushNavigationActivity pushNavigationActivity;
    private String pushNavigationTag;

    private Context applicationContext;

    /**
     * Synchronized lazy creation; initConfig runs once, unless it returns null.
     */
    public final synchronized PushNavigationFragmentConfig getConfig(Context context) {
        if (config == null) {
            config = initConfig(context);
        }

        return config;
    }

    /**
     * Returns this fragment's tag, taking the next one from {@link TagManager} on first use.
     */
    public final String getPushNavigationTag() {
        if (pushNavigationTag == null) {
            pushNavigationTag = TagManager.getInstance().getNextTag();
        }

        return pushNavigationTag;
    }

    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract PushNavigationFragmentConfig initConfig(Context context);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        View result = onCreateFragmentView(inflater, container, savedInstanceState);

        // Pushed fragments are added over the previous one, so a view without a background would
        // let the fragment below show through.
        if (result.getBackground() == null) {
            result.setBackgroundColor(Color.WHITE);
        }

        // A clickable root consumes touches, so they do not reach the fragment underneath.
        result.setClickable(true);

        if (mConfigurePushBack) {
            final PushBackConfig pushBackConfig = getConfig(getApplicationContext()).pushBackConfig;

            mSwipeBackView = PushNavigationSwipeBackView.with(result);
            mSwipeBackView.setEnableEdgeMode(pushBackConfig.edgeModeEnabled);
            mSwipeBackView.setBackViewBackgroundResource(pushBackConfig.backViewBackgroundResource);
            mSwipeBackView.setFadeColor(pushBackConfig.fadeColor);

            // The slide-in runs only when push animation is enabled and the activity has finished
            // its own enter animation.
            boolean shouldBeAnimated = pushBackConfig.animatePush && pushNavigationActivity.isActivityAnimationFinished();

            // The pane is opened at once and closed in a posted runnable, so the close runs after
            // this call returns and plays as the entry animation.
            if (shouldBeAnimated) {
                mSwipeBackView.openPane();
            }

            mSwipeBackView.setPushBackListener(new PushNavigationSwipeBackView.PushBackListener() {
                @Override
                public void onPushBack() {
                    // A completed swipe pops through the activity, which then calls onBeforePop on
                    // the top fragment; onBeforePop opens the pane only if it is not already open.
                    popNavigationFragment();
                }

                @Override
                public void onSwipeOffset(float offset) {

                }
            });

            if (shouldBeAnimated) {
                mSwipeBackView.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeBackView.closePane();
                    }
                });
            }

            result = mSwipeBackView;
        }

        return result;
    }

    /**
     * Return true to consume the back press, so that the activity neither pops nor finishes.
     */
    public boolean onBackPressed() {
        return false;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        applicationContext = activity.getApplicationContext();

        // The config is built here at the latest, so fragments that the fragment manager restores
        // have one as well. setHasOptionsMenu makes onCreateOptionsMenu run, where the parent menu
        // may be cleared.
        getConfig(applicationContext);
        setHasOptionsMenu(true);

        if (activity instanceof PushNavigationActivity) {
            pushNavigationActivity = (PushNavigationActivity) activity;
        }
    }

    @CallSuper
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // clearParentOptionsMenu removes the items that the activity or earlier fragments added to
        // the menu.
        if (getConfig(getApplicationContext()) != null && getConfig(getApplicationContext()).clearParentOptionsMenu) {
            menu.clear();
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onPushed(boolean isFirstFragment) {
        // Override to be notified when this fragment has been pushed
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        pushNavigationActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns this fragment's tag to TagManager.
        TagManager.getInstance().removeTag(pushNavigationTag);
    }

    void onBeforePop() {
        // Opens the pane to play the exit animation. The listener is cleared first so that opening
        // does not start a second pop through onPushBack.
        if (mSwipeBackView != null && config != null
                && config.pushBackConfig.animatePop && !mSwipeBackView.isOpen()) {
            mSwipeBackView.setPushBackListener(null);
            mSwipeBackView.openPane();
        }
    }

    void onBeforePush(boolean isFirstFragment) {
        // Reads config without a null check, so getConfig must have run first, as
        // PushNavigationActivity.pushNavigationFragment ensures.
        mConfigurePushBack = !isFirstFragment && config.pushBackConfig.isEnabled;
    }

    public final boolean isAttached() {
        return pushNavigationActivity != null;
    }

    protected void pushNavigationFragment(PushNavigationFragment pushNavigationFragment) {
        // Like the other helpers, this does nothing once detached, because onDetach clears the
        // activity reference.
        if (pushNavigationActivity != null) {
            pushNavigationActivity.pushNavigationFragment(pushNavigationFragment);
        }
    }

    protected void pushNavigationFragmentToRoot(PushNavigationFragment pushNavigationFragment) {
        if (pushNavigationActivity != null) {
            pushNavigationActivity.pushNavigationFragmentToRoot(pushNavigationFragment);
        }
    }

    protected void popToRoot() {
        if (pushNavigationActivity != null) {
            pushNavigationActivity.popToRoot();
        }
    }

    protected void popNavigationFragment() {
        if (pushNavigationActivity != null) {
            pushNavigationActivity.popNavigationFragment();
        }
    }

    public void showDialogFragment(RawFragmentDialog rawFragmentDialog) {
        if (pushNavigationActivity != null && rawFragmentDialog != null) {
            // The target fragment lets the dialog report its result back to this fragment.
            rawFragmentDialog.setTargetFragment(this, 0);
            pushNavigationActivity.showDialogFragment(rawFragmentDialog);
        }
    }

    /**
     * Asks the activity to reapply the top fragment's configuration to the toolbar.
     */
    public void updateToolbar() {
        if (pushNavigationActivity != null) {
            pushNavigationActivity.updateToolbar();
        }
    }

    protected void finishActivity() {
        if (pushNavigationActivity != null) {
            pushNavigationActivity.innerFinish();
        }
    }

    @Override
    public List<View> getSharedElements() {
        return null;
    }

    public void onTransactionPrepared(FragmentTransaction fragmentTransaction) {

    }

    public void onPopped() {
    }

    // Called when the fragment above this one has been popped
    public void onBackOnTop() {
    }

    // Called when another fragment has been pushed on top of this one
    public void onCovered() {
    }
}
