/*
 * A loading view whose content comes from the view_loader layout. The three constructors pass
 * straight through to LoaderView for creation from code and from XML.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivirex.toolkit.recycler.LoaderView;
import com.shutterstock.dorvilia.android.R;

/**
 * The app's animated loading indicator. It starts transparent; showLoader and hideLoader fade it.
 */
public class Loader extends LoaderView {

    public Loader(Context context) {
        super(context);
    }

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Loader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands LoaderView the layout resource id through this hook.
     */
    @Override
    protected int getLoaderImageView() {
        return R.layout.view_loader;
    }
}
