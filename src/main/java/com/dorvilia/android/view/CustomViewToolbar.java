/*
 * Toolbar that shows its title in its own centered TextView instead of the built-in title. After
 * inflation, setupTitle finds that view (subclasses may override it to locate another one), and a
 * title set earlier through setTitle(CharSequence) is held in pendingTitle and applied then. A
 * bracketed part of the title, as in "Photos (12)", is recolored and drawn at three quarters size.
 * getTitle and setTitleTextAppearance read titleText directly, so they need inflation to have
 * finished.
 */
package com.dorvilia.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvilia.android.utils.VersionUtils;
import com.shutterstock.dorvilia.android.R;

public class CustomViewToolbar extends Toolbar {

    /**
     * In this class only onFinishInflate fills this, through setupTitle, so a toolbar built in
     * code without inflation keeps it null.
     */
    protected TextView titleText;

    /**
     * A title set before the title view exists, as Toolbar's constructor does for a title
     * attribute; setupViews shows it once titleText is found.
     */
    private CharSequence pendingTitle;

    public CustomViewToolbar(Context context) {
        super(context);
    }

    public CustomViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    private void setupViews() {
        setupTitle();
        if (titleText == null) {
            throw new IllegalStateException("Override setupTitle() method properly (it must set titleText variable).");
        }
        if (pendingTitle != null) {
            setTitle(pendingTitle);
        }
    }

    protected void setupTitle() {
        titleText = (TextView) findViewById(R.id.text_title);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (titleText != null) {
            // Centers the title across the whole toolbar width, whatever navigation or menu views
            // sit beside it; for example, a width of 400 and a title width of 120 put the title at
            // x 140.
            titleText.setX((getWidth() - titleText.getWidth()) / 2);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Unlike the CharSequence overload, this keeps no pending title, so titleText must already
        // exist when it is called.
        setupTitle(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Once the title view exists, a null title throws NullPointerException here.
        if (titleText == null) {
            pendingTitle = title;
            return;
        }
        setupTitle(title.toString());
    }

    private void setupTitle(String title) {
        final int leftBracketIndex = title.indexOf('(');
        final int rightBracketIndex = title.indexOf(')');
        // Only the first '(' and the first ')' count, and ')' must come later. For "Cart (3)" the
        // indices are 5 and 7, and the span end of 8 (it is exclusive) takes in the closing
        // bracket. In a title such as "a)b(c" nothing is styled.
        if (leftBracketIndex != -1 && rightBracketIndex != -1 && rightBracketIndex > leftBracketIndex) {
            Spannable spanTitle = new SpannableString(title);
            spanTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.concord)),
                    leftBracketIndex, rightBracketIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanTitle.setSpan(new RelativeSizeSpan(0.75f), leftBracketIndex, rightBracketIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleText.setText(spanTitle);
        } else {
            titleText.setText(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        return titleText.getText();
    }

    @SuppressLint("NewApi")
    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        // The typeface is saved and then restored because applying a text appearance can replace
        // it, which would drop the custom font.
        Typeface typeface = titleText.getTypeface();
        // setTextAppearance(int) exists only from Marshmallow on, so older releases use the
        // Context overload.
        if (VersionUtils.isMarshmallowOrAbove()) {
            titleText.setTextAppearance(resId);
        } else {
            titleText.setTextAppearance(context, resId);
        }
        titleText.setTypeface(typeface);
    }
}
