/*
 * Text view that uses a font chosen by the fontType XML attribute, defaulting to the regular
 * style. Each constructor reads the attributes first, then (outside the layout editor) injects the
 * TypefaceManager through the application component and applies the typeface. Reading first
 * matters because toTypeface needs the chosen style. An overriding initAttrs runs from this
 * constructor, before any subclass field initializers have been applied.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.utils.TypefaceManager;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

public class FontTextView extends TextView {

    @Inject TypefaceManager typefaceManager;

    /**
     * Mapped to a Typeface by TypefaceManager.toTypeface; the attribute can override it in
     * initAttrs.
     */
    protected int style = TypefaceManager.Style.WALSHEIM_REGULAR;

    public FontTextView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        if (attrs != null) {
            initAttrs(attrs);
        }
        // Inside the layout editor preview, injection is skipped and the view keeps its default
        // typeface.
        if (!isInEditMode()) {
            DorviLiaApplication.get(context).getComponent().inject(this);
            setTypeface(typefaceManager.toTypeface(style));
        }
    }

    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        try {
            // Recycling sits in finally so it always happens.
            style = typedArray.getInt(R.styleable.FontTextView_fontType, TypefaceManager.Style.WALSHEIM_REGULAR);
        } finally {
            typedArray.recycle();
        }
    }
}
