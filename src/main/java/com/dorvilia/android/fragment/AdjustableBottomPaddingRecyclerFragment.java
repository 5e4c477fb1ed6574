package com.dorvilia.android.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvilia.android.activity.HomeActivity;
import com.shutterstock.dorvilia.android.R;

/**
 * Same padding behaviour as AdjustableBottomPaddingFragment, built on BaseRecyclerFragment. The
 * bottom padding grows while the mini player is shown and returns to its initial value when it is
 * hidden.
 */
public abstract class AdjustableBottomPaddingRecyclerFragment extends BaseRecyclerFragment implements AdjustablePadding {

    protected int bottomPadding;
    protected int initialBottomPadding;
    protected View adjustableBottomPaddingView;

    /**
     * Prevents the extra padding from being added twice. Every path that changes the padding flips
     * this flag.
     */
    protected boolean bottomPaddingApplied;

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bottomPadding = getContext().getResources().getDimensionPixelSize(adjustablePaddingValue());

        adjustableBottomPaddingView = view.findViewById(adjustablePaddingView());

        if (adjustableBottomPaddingView != null) {
            // Captured once per view creation. Later padding values are derived from this, not
            // from the current padding.
            initialBottomPadding = adjustableBottomPaddingView.getPaddingBottom();
        }
        // A new view has only its layout padding, whatever an earlier view of this fragment had.
        bottomPaddingApplied = false;

        // Syncs with the player immediately, because show or hide callbacks fired before this view
        // existed are lost.
        checkPlayerViewUpdated();
    }

    /**
     * Get the view that should adjust it's padding when the mini player view is shown/hidden
     *
     * @return The layout id of the view
     */
    @IdRes protected abstract int adjustablePaddingView();

    /**
     * Override this method if you want to use a different value for the padding of the view.
     * By default it uses SIZE_50, which is the value for the mini player view size.
     *
     * @return The dimension size to apply to the padding
     */
    @DimenRes protected int adjustablePaddingValue() {
        return R.dimen.size_50;
    }

    /**
     * This method is only called when the fragment is built on top or when it returns
     * to the top of the stack, to make sure the listener is updated in case it wasn't
     * called while it was behind the stack.
     */
    private void checkPlayerViewUpdated() {
        if (getActivity() instanceof HomeActivity && adjustableBottomPaddingView != null) {
            if(((HomeActivity) getActivity()).isPlayerShown()) {
                if (!bottomPaddingApplied) {
                    // Set without animation, since the view is just appearing or returning to the
                    // top.
                    adjustableBottomPaddingView.setPadding(adjustableBottomPaddingView.getPaddingLeft(),
                            adjustableBottomPaddingView.getPaddingTop(),
                            adjustableBottomPaddingView.getPaddingRight(),
                            initialBottomPadding + bottomPadding);
                    bottomPaddingApplied = true;
                }
            } else if (bottomPaddingApplied) {
                adjustableBottomPaddingView.setPadding(adjustableBottomPaddingView.getPaddingLeft(),
                        adjustableBottomPaddingView.getPaddingTop(),
                        adjustableBottomPaddingView.getPaddingRight(),
                        initialBottomPadding);
                bottomPaddingApplied = false;
            }
        }
    }

    @Override
    public void onPlayerViewShown() {
        if (!bottomPaddingApplied && adjustableBottomPaddingView != null) {
            // Flagged before animating, so another call during the 300 ms animation is ignored.
            bottomPaddingApplied = true;

            // For example, an initial padding of 8 px plus a size_50 of 50 px animates from 8 to
            // 58.
            ValueAnimator animator = ValueAnimator.ofInt(initialBottomPadding, initialBottomPadding + bottomPadding);
            animator.addUpdateListener(valueAnimator ->
                    adjustableBottomPaddingView.setPadding(adjustableBottomPaddingView.getPaddingLeft(),
                            adjustableBottomPaddingView.getPaddingTop(),
                            adjustableBottomPaddingView.getPaddingRight(),
                            (int) valueAnimator.getAnimatedValue()));
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    public void onPlayerViewHidden() {
        if (bottomPaddingApplied && adjustableBottomPaddingView != null) {
            bottomPaddingApplied = false;

            // Starts from the current padding, which may be partway through a show animation.
            ValueAnimator animator = ValueAnimator.ofInt(adjustableBottomPaddingView.getPaddingBottom(), initialBottomPadding);
            animator.addUpdateListener(valueAnimator ->
                    adjustableBottomPaddingView.setPadding(adjustableBottomPaddingView.getPaddingLeft(),
                            adjustableBottomPaddingView.getPaddingTop(),
                            adjustableBottomPaddingView.getPaddingRight(),
                            (int) valueAnimator.getAnimatedValue()));
            animator.setDuration(300);
            animator.start();
        }
    }

    @CallSuper @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        checkPlayerViewUpdated();
    }
}
