package com.mivirex.toolkit.coordinator;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * CoordinatorLayout whose children's behaviours (such as the AppBarLayout's) can be cut off from
 * nested scrolling. With passScrolling off, content scrolling no longer expands or collapses the
 * app bar, so it stays as it was set.
 */
public class DisableableCoordinatorLayout extends CoordinatorLayout {

    private boolean passScrolling = true;

    public DisableableCoordinatorLayout(Context context) {
        super(context);
    }

    public DisableableCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableableCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param passScrolling true (the default) passes nested scrolling on to the behaviours, false
     *                      refuses it.
     */
    public void setPassScrolling(boolean passScrolling) {
        this.passScrolling = passScrolling;
    }

    /**
     * The three-argument form calls this one, so both are covered.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return passScrolling && super.onStartNestedScroll(child, target, axes, type);
    }
}
