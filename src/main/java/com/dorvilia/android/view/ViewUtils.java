package com.dorvilia.android.view;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {

    public interface OnLayoutCallback {
        void onLayout(int width, int height);
    }

    /**
     * Calls back with the view's size at once when it is already laid out, otherwise once after
     * its next layout pass.
     */
    public static void onLayout(final View view, final OnLayoutCallback callback) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            callback.onLayout(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onLayout(view.getWidth(), view.getHeight());
            }
        });
    }
}
