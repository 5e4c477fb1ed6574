/*
 * Button that uses a font chosen by the fontType XML attribute, defaulting to the regular style.
 * Each constructor reads the attributes first, then (outside the layout editor) injects the
 * TypefaceManager through the application component and sets the typeface. style must be read
 * before toTypeface uses it. A subclass may override initAttrs, but that runs inside this
 * constructor, before the subclass's own field initializers.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.utils.TypefaceManager;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

public class FontButton extends Button {

    @Inject TypefaceManager typefaceManager;

    /**
     * Mapped to a Typeface by TypefaceManager.toTypeface; the attribute can override it in
     * initAttrs.
     */
    protected int style = TypefaceManager.Style.WALSHEIM_REGULAR;

    public FontButton(Context context) {
        super(context);
        setupViews(context, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        if (attrs != null) {
            initAttrs(attrs);
        }
        // The layout editor preview skips injection and keeps the default typeface.
        if (!isInEditMode()) {
            DorviLiaApplication.get(context).getComponent().inject(this);
            setTypeface(typefaceManager.toTypeface(style));
        }
    }

    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontButton);
        try {
            // Recycling in finally frees the array even if reading fails.
            style = typedArray.getInt(R.styleable.FontButton_fontType, TypefaceManager.Style.WALSHEIM_REGULAR);
        } finally {
            typedArray.recycle();
        }
    }
}
