package com.mivirex.toolkit.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.ScrollView;

import com.mivirex.toolkit.R;

/**
 * ScrollView that draws a shadow drawable over its content, kept at the top of the visible area.
 */
public class DrawShadowScrollView extends ScrollView implements DrawShadowViewGroup {
    /**
     * Animatable shadow alpha. Each set schedules a redraw so a fade shows frame by frame.
     */
    private static Property<DrawShadowScrollView, Float> SHADOW_ALPHA = new Property<DrawShadowScrollView, Float>(Float.class, "shadowAlpha") {
        @Override
        public Float get(DrawShadowScrollView view) {
            return view.alpha;
        }

        @Override
        public void set(DrawShadowScrollView view, Float value) {
            view.alpha = value;
            ViewCompat.postInvalidateOnAnimation(view);
        }
    };

    private ObjectAnimator animator;

    private Drawable shadowDrawable;
    private NinePatchDrawable shadowNinePatchDrawable;

    private int shadowTopOffset;
    private int width;
    private int height;

    private boolean shadowVisible;

    /**
     * Shadow opacity from 0 to 1. It is applied only when the drawable is a NinePatchDrawable.
     */
    private float alpha = 1;

    public DrawShadowScrollView(Context context) {
        this(context, null);
    }

    public DrawShadowScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads shadowDrawable and shadowVisible from the DrawShadowScrollView styleable. A missing
     * drawable falls back to the default top shadow, and visibility defaults to true.
     */
    public DrawShadowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DrawShadowScrollView, 0, 0);

        shadowDrawable = a.getDrawable(R.styleable.DrawShadowScrollView_shadowDrawable);

        if (shadowDrawable == null) {
            // If no drawable is given via XML, set the shadowDrawable to the default drawable for the shadow
            shadowDrawable = ContextCompat.getDrawable(context, R.drawable.view_group_top_shadow);
        }

        // Lets the drawable request redraws of this view.
        shadowDrawable.setCallback(this);

        if (shadowDrawable instanceof NinePatchDrawable) {
            // Store a reference to the drawable as NinePatchDrawable
            shadowNinePatchDrawable = (NinePatchDrawable) shadowDrawable;
        }

        shadowVisible = a.getBoolean(R.styleable.DrawShadowScrollView_shadowVisible, true);

        // If the shadow should not be drawn, or there is no shadow (the shadowDrawable is null), set the will not draw yes (true)
        setWillNotDraw(!shadowVisible || shadowDrawable == null);

        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        updateShadowBounds();
    }

    /**
     * Updates the top shadow bounds for the shadow drawable based on the current shadow top offset and view width
     */
    private void updateShadowBounds() {
        if (shadowDrawable != null) {
            int h = shadowDrawable.getIntrinsicHeight();
            int w = shadowDrawable.getIntrinsicWidth();

            // Scales the intrinsic height by the factor that stretches the intrinsic width to the
            // view width. For example, 10x20 at 400 px wide gives 200. A drawable with no
            // intrinsic width, such as a shape, keeps its intrinsic height.
            int newH = w > 0 ? (int) ((float) h * (float) width / w) : h;

            shadowDrawable.setBounds(0, shadowTopOffset, width, shadowTopOffset + newH);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the top of the visible area in content coordinates, so the shadow stays at the top
        // edge while scrolling.
        this.shadowTopOffset = t;
        updateShadowBounds();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw so the shadow lies over the children.
        super.draw(canvas);

        if (shadowDrawable != null && shadowVisible) {
            if (shadowNinePatchDrawable != null) {
                // Paint alpha runs 0..255. For example, an alpha of 0.5 gives 127.
                shadowNinePatchDrawable.getPaint().setAlpha((int) (255 * alpha));
            }
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean getShadowVisible() {
        return shadowVisible;
    }

    @Override
    public void setShadowVisible(boolean shadowVisible, boolean animate) {
        this.shadowVisible = shadowVisible;

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (animate && shadowDrawable != null) {
            animator = ObjectAnimator.ofFloat(this, SHADOW_ALPHA, shadowVisible ? 0 : 1, shadowVisible ? 1 : 0);
            animator.setDuration(1000);
            animator.start();
        } else {
            // Without a fade the shadow is drawn at full opacity, whatever an earlier fade left.
            alpha = 1;
        }

        ViewCompat.postInvalidateOnAnimation(this);
        // willNotDraw has to be false while the shadow is visible, or draw() is skipped.
        setWillNotDraw(!this.shadowVisible || shadowDrawable == null);
    }
}
