package com.mivirex.toolkit.recycler;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * {@link FrameLayout} used to display loading progress using {@link AnimationDrawable}</br>
 * <strong>NOTE:</strong> extending this class means you need to have a Layout with {@code <ImageView>}
 * with {@link AnimationDrawable} as a src.
 *
 */
public abstract class LoaderView extends FrameLayout implements Loader {
    ImageView loader;
    AnimationDrawable animationDrawable;

    /* Constructors */
    public LoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor goes through setupView. Subclass field initializers have not run yet
        // at this point.
        setupView(context, attrs);
    }

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    public LoaderView(Context context) {
        super(context);
        setupView(context, null);
    }

    /* Setup view */
    private void setupView(Context context, AttributeSet attrs) {
        // Runs before inflation, so attributes can be read before getLoaderImageView is called.
        processAttributes(attrs);
        // Inflated without a parent, so the layout's root view itself must be the ImageView.
        View loaderView = View.inflate(context, getLoaderImageView(), null);
        if (loaderView instanceof ImageView) {
            loader = (ImageView)loaderView;
        } else {
            throw new IllegalStateException("Layout provided with getLoaderImageView() must contain an ImageView.");
        }
        addView(loader, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        /* Check for correct src */
        Drawable drawable = loader.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
            // The animation keeps running and visibility is controlled only by alpha. The view
            // starts fully transparent.
            animationDrawable.start();
            setAlpha(0.0f);
        } else {
            throw new IllegalStateException("ImageView must contain animation drawable as src.");
        }
    }

    /**
     * Process defined attributes
     * @param attrs Attributes set in XML, null if none.
     */
    protected void processAttributes(AttributeSet attrs) {
    }

    /**
     * Fade in loader.
     */
    public void showLoader() {
        // 200 ms fade. A new animate() call takes over any fade still in progress.
        animate().alpha(1.0f).withLayer().setDuration(200).start();
    }

    /**
     * Fade out loader.
     */
    public void hideLoader() {
        animate().alpha(0.0f).withLayer().setDuration(200).start();
    }

    /* User defined */
    @LayoutRes
    protected abstract int getLoaderImageView();
}
