/*
 * Reads strings, dimensions, drawables, colors and assets through the context given to initialize,
 * so initialize must run before any getter. It extends the raw BaseDataProvider, so its listener
 * type is unchecked.
 */
package com.mivirex.toolkit.provider;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

public abstract class ResourcesProvider extends BaseDataProvider {

    private Context mContext;

    @Override
    public void initialize(Context context) {
        mContext = context;
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public AssetManager getAssetManager() {
        return mContext.getAssets();
    }

    public String getString(@StringRes int resource) {
        return mContext.getString(resource);
    }

    public float getDimension(@DimenRes int dimen) {
        // Returns the dimension converted to pixels for the current display metrics.
        return mContext.getResources().getDimension(dimen);
    }

    public Drawable getDrawable(@DrawableRes int drawable) {
        // ContextCompat picks the right call for the running API level.
        return ContextCompat.getDrawable(mContext, drawable);
    }

    public int getColor(@ColorRes int color) {
        return ContextCompat.getColor(mContext, color);
    }
}
