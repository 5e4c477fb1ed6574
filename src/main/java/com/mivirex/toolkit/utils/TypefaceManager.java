package com.mivirex.toolkit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.mivirex.toolkit.R;

/**
 * <p>
 * The <code>TypefaceManager</code> class can be used to create and access the Roboto Typefaces in the Toolkit
 * </p>
 * In order to use this class, you must call once <code>initialize(Context context)</code>
 * from application onCreate(...).
 */
public class TypefaceManager {

    private static TypefaceManager instance = null;

    /**
     * Public mutable fields, filled once per instance by the constructor.
     */
    public Typeface ROBOTO_THIN;
    public Typeface ROBOTO_LIGHT;
    public Typeface ROBOTO_CONDENSED;
    public Typeface ROBOTO_REGULAR;
    public Typeface ROBOTO_MEDIUM;
    public Typeface ROBOTO_BLACK;

    /**
     * Init this class
     */
    public static void initialize(Context context) {
        // initialize the singleton, in case it's not already initialized
        getInstance(context);
    }

    /**
     * Use this method in case you are certain the class is initialized by the initialize method.
     *
     * @return the instance of the class
     */
    public static synchronized TypefaceManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Be sure to call initialize(Context context) or getInstance(Context context) " +
                    "before calling getInstance().");
        }
        return instance;
    }

    public static synchronized TypefaceManager getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * With an existing instance and forceRebuild false, the context is ignored. forceRebuild
     * builds a new instance with freshly loaded typefaces; holders of the old instance keep the
     * old objects.
     */
    public static synchronized TypefaceManager getInstance(Context context, boolean forceRebuild) {
        if (instance == null) {
            instance = new TypefaceManager(context);
        } else if (forceRebuild) {
            destroyInstance();
            instance = new TypefaceManager(context);
        }
        return instance;
    }

    /**
     * After this, getInstance() throws until a context-taking call runs again.
     */
    public static synchronized void destroyInstance() {
        instance = null;
    }

    /**
     * Thin, condensed, medium and black load from asset paths held in string resources. Light and
     * regular use system sans-serif families, so they need no asset.
     */
    protected TypefaceManager(Context context) {
        AssetManager assetManager = context.getAssets();
        Resources resources = context.getResources();
        ROBOTO_THIN = Typeface.createFromAsset(assetManager, resources.getString(R.string.roboto_thin_typeface_asset_path));
        ROBOTO_LIGHT = Typeface.create("sans-serif-light", Typeface.NORMAL);
        ROBOTO_CONDENSED = Typeface.createFromAsset(assetManager, resources.getString(R.string.roboto_condensed_typeface_asset_path));
        ROBOTO_REGULAR = Typeface.create("sans-serif", Typeface.NORMAL);
        ROBOTO_MEDIUM = Typeface.createFromAsset(assetManager, resources.getString(R.string.roboto_medium_typeface_asset_path));
        ROBOTO_BLACK = Typeface.createFromAsset(assetManager, resources.getString(R.string.roboto_black_typeface_asset_path));
    }

}
