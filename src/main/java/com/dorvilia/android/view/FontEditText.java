/*
 * Edit text that uses a font chosen by the fontType XML attribute, defaulting to the regular
 * style. CustomBackFontEditText builds on it. Each constructor reads the attributes first, then
 * (outside the layout editor) injects the TypefaceManager through the application component and
 * applies the typeface. That order matters because toTypeface uses the style read from the
 * attributes. An overriding initAttrs runs from this constructor, before subclass field
 * initializers.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.utils.TypefaceManager;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

public class FontEditText extends EditText {

    @Inject TypefaceManager typefaceManager;

    /**
     * Mapped to a Typeface by TypefaceManager.toTypeface; the attribute can override it in
     * initAttrs.
     */
    protected int style = TypefaceManager.Style.WALSHEIM_REGULAR;

    public FontEditText(Context context) {
        super(context);
        setupViews(context, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        if (attrs != null) {
            initAttrs(attrs);
        }
        // The layout editor preview skips injection and leaves the default typeface in place.
        if (!isInEditMode()) {
            DorviLiaApplication.get(context).getComponent().inject(this);
            setTypeface(typefaceManager.toTypeface(style));
        }
    }

    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontEditText);
        try {
            // The finally block recycles the array on any outcome.
            style = typedArray.getInt(R.styleable.FontEditText_fontType, TypefaceManager.Style.WALSHEIM_REGULAR);
        } finally {
            typedArray.recycle();
        }
    }
}
