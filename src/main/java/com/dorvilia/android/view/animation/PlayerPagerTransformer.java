package com.dorvilia.android.view.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Carousel look for the player cards: the current page is full size and opaque, and its
 * neighbours shrink and fade with their distance from the centre.
 */
public class PlayerPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the current page and -1 or 1 for its neighbours; pages further out
        // keep the values of a direct neighbour.
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
