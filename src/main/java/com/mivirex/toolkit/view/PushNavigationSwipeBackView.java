/*
 * Builds a swipe-back container on SlidingPaneLayout, with a blank view as the left pane and the
 * content as the sliding panel. Dragging the panel right reveals the left pane. Each slide step
 * reports the panel's offset to PushBackListener, and a fully opened panel triggers onPushBack.
 * with() wraps a fragment's view and uses reflection to zero the overhang. Edge mode lets only
 * swipes that start within the edge slop open it.
 */
package com.mivirex.toolkit.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mivirex.toolkit.config.PushBackConfig;

import java.lang.reflect.Field;

public class PushNavigationSwipeBackView extends SlidingPaneLayout {
    /**
     * Scaled edge slop in pixels; in edge mode, a swipe must begin left of this x.
     */
    private float mEdgeSlop;

    /**
     * Set on each ACTION_DOWN and compared on later moves.
     */
    private float mInitialMotionX;

    // 左边划出区域的背景视图
    private View mLeftView;

    private PushBackConfig mConfig;

    /**
     * Off by default, so a swipe starting anywhere may open the panel.
     */
    boolean mEdgeModeEnabled;

    private PushBackListener mListener;

    /**
     * Replaces any earlier slide listener; each callback reads mListener again, so passing null
     * silences them.
     */
    public void setPushBackListener(PushBackListener mListener) {
        this.mListener = mListener;
        setPanelSlideListener(new PanelSlideListener() {
            // 将滑动视图相对左边区域的偏移量传给监听器
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (mListener != null) {
                    // Panel x minus left pane width: a 1080 px pane with the panel at x 540 gives
                    // -540.
                    float offset = panel.getX() - mLeftView.getWidth();
                    mListener.onSwipeOffset(offset);
                }
            }

            @Override
            public void onPanelOpened(View panel) {
                if (mListener != null) {
                    // Fired once the panel has slid fully open, which counts as the back gesture.
                    mListener.onPushBack();
                }
            }

            @Override
            public void onPanelClosed(View panel) {

            }
        });
    }

    /**
     * dispatchTouchEvent pushes this flag up the parent chain on every DOWN and MOVE.
     */
    boolean disallowIntercept = false;

    public PushNavigationSwipeBackView(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        // The platform edge slop, scaled to this screen's density.
        mEdgeSlop = config.getScaledEdgeSlop();

        // The left pane, as with() makes it; a view added next becomes the sliding panel.
        mLeftView = new View(context);
        // Only the blank pane is added, with no layout params; the next child added becomes the
        // panel.
        this.addView(mLeftView);
    }

    private PushNavigationSwipeBackView(Context context, View fragmentView) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mEdgeSlop = config.getScaledEdgeSlop();

        // 移除预留距离
        try {
            // Sets the private overhang to 0 so the panel can slide across the whole width; if the
            // field is absent, the trace is printed and the default overhang stays.
            Field field_overHandSize = SlidingPaneLayout.class
                    .getDeclaredField("mOverhangSize");
            field_overHandSize.setAccessible(true);
            field_overHandSize.set(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLeftView = new View(getContext());
        mLeftView.setClickable(false);
        mLeftView.setBackgroundResource(android.R.color.transparent);
        mLeftView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The left pane goes in as child 0, and the fragment view goes in at index 1 as the
        // sliding panel.
        this.addView(mLeftView);
        //将fragment需要滑动的视图添加到本View中，实现统一管理的目的
        this.addView(fragmentView, 1);
    }

    /**
     * 在fragment中使用的初始化入口
     */
    public static PushNavigationSwipeBackView with(View fragmentView) {
        // The fragment view is added as a child, so it must not already have a parent, or addView
        // throws.
        return new PushNavigationSwipeBackView(fragmentView.getContext(), fragmentView);
    }

    /**
     * 是否启用边缘模式，启用后只有从左边缘开始的滑动才会触发返回
     * @param enableEdgeMode 是否启用，默认为false
     */
    public void setEnableEdgeMode(boolean enableEdgeMode) {
        this.mEdgeModeEnabled = enableEdgeMode;
    }

    public void setBackViewBackgroundResource(@DrawableRes int resource) {
        mLeftView.setBackgroundResource(resource);
    }

    public void setFadeColor(int color) {
        setSliderFadeColor(color);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The raw action is compared, so it matches only plain DOWN and MOVE events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                || ev.getAction() == MotionEvent.ACTION_MOVE) {
            requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 24 px, a swipe that starts at x 100 is handed on as a cancel, so
                // the layout drops the drag and never intercepts; a start at x 10 passes through.
                if (mEdgeModeEnabled && mInitialMotionX > mEdgeSlop) {
                    // The original event is copied, so children still get it unchanged.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    return super.onInterceptTouchEvent(cancelEvent);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface PushBackListener {
        void onSwipeOffset(float offset);

        void onPushBack();
    }
}
