/*
 * Loads six typefaces from the app's assets, each asset path taken from a string resource, and
 * keeps them in public fields. toTypeface maps an int Style constant to one of the loaded
 * typefaces. The loading happens once, in the constructor, so each instance reads its assets a
 * single time.
 */
package com.dorvilia.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.IntDef;

import com.dorvilia.android.dagger.qualifier.ApplicationContext;
import com.shutterstock.dorvilia.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TypefaceManager {

    /**
     * The source-retained IntDef lets lint check that callers pass one of these six values. The
     * numbers 1 to 6 serve only as switch keys.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Style.WALSHEIM_MEDIUM, Style.WALSHEIM_BOLD, Style.WALSHEIM_REGULAR,
            Style.WALSHEIM_LIGHT, Style.WALSHEIM_LIGHT_OBLIQUE, Style.MYRIAD_REGULAR_ITALIC})
    public @interface Style {
        int WALSHEIM_REGULAR = 3;
        int WALSHEIM_MEDIUM = 1;
        int WALSHEIM_LIGHT_OBLIQUE = 5;
        int WALSHEIM_LIGHT = 4;
        int WALSHEIM_BOLD = 2;
        int MYRIAD_REGULAR_ITALIC = 6;
    }

    @Inject
    public TypefaceManager(@ApplicationContext Context context) {

        // Typeface.createFromAsset throws if a path does not name an existing asset, so a bad font
        // resource makes the constructor fail.
        AssetManager manager = context.getAssets();
        Resources resources = context.getResources();

        WALSHEIM_LIGHT = Typeface.createFromAsset(manager, resources.getString(R.string.font_walsheim_light));
        WALSHEIM_LIGHT_OBLIQUE = Typeface.createFromAsset(manager, resources.getString(R.string.font_walsheim_light_oblique));
        WALSHEIM_REGULAR = Typeface.createFromAsset(manager, resources.getString(R.string.font_walsheim_regular));
        WALSHEIM_MEDIUM = Typeface.createFromAsset(manager, resources.getString(R.string.font_walsheim_medium));
        WALSHEIM_BOLD = Typeface.createFromAsset(manager, resources.getString(R.string.font_walsheim_bold));
        MYRIAD_REGULAR_ITALIC = Typeface.createFromAsset(manager, resources.getString(R.string.font_myriad_regular_italic));

    }

    /**
     * The fields are public and not final; in the code shown they are assigned only in the
     * constructor.
     */
    public Typeface WALSHEIM_LIGHT;
    public Typeface WALSHEIM_LIGHT_OBLIQUE;
    public Typeface WALSHEIM_REGULAR;
    public Typeface WALSHEIM_MEDIUM;
    public Typeface WALSHEIM_BOLD;
    public Typeface MYRIAD_REGULAR_ITALIC;

    public Typeface toTypeface(@Style int style) {
        switch (style) {
            case Style.WALSHEIM_LIGHT:
                return WALSHEIM_LIGHT;
            case Style.WALSHEIM_LIGHT_OBLIQUE:
                return WALSHEIM_LIGHT_OBLIQUE;
            case Style.WALSHEIM_MEDIUM:
                return WALSHEIM_MEDIUM;
            case Style.WALSHEIM_BOLD:
                return WALSHEIM_BOLD;
            case Style.MYRIAD_REGULAR_ITALIC:
                return MYRIAD_REGULAR_ITALIC;
            // Any unlisted value, such as 0 or 7, falls through to the regular weight.
            case Style.WALSHEIM_REGULAR:
            default:
                return WALSHEIM_REGULAR;
        }
    }

}
