package com.mivirex.toolkit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * TextView that keeps itself centred in its parent's full width, wherever the parent lays it out
 * (a toolbar places its title after the navigation icon, which moves a centred title off centre).
 */
public class FixedCenterTextView extends AppCompatTextView {

    public FixedCenterTextView(Context context) {
        super(context);
    }

    public FixedCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // For example, a 200 px wide title at left 72 in a 1080 px toolbar moves by 440 - 72.
            setTranslationX((parent.getWidth() - (right - left)) / 2f - left);
        }
    }
}
