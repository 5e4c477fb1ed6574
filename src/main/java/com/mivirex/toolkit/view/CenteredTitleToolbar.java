/*
 * Routes a toolbar's title through a child view with id text_title instead of the toolbar's own
 * title. After inflation, onFinishInflate calls setupTitle, which must assign titleText; a null
 * result throws at once. Every title setter and getter then goes to that child, so calling them
 * before inflation finishes hits a null titleText.
 */
package com.mivirex.toolkit.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.mivirex.toolkit.R;

public class CenteredTitleToolbar extends Toolbar {
    protected FixedCenterTextView titleText;

    public CenteredTitleToolbar(Context context) {
        super(context);
    }

    public CenteredTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
    }

    /**
     * Must set value to titleText variable
     */
    protected void setupTitle() {
        // If the child exists but is another view type, the cast fails here with a
        // ClassCastException.
        titleText = (FixedCenterTextView) findViewById(R.id.text_title);
    }

    @Override
    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return titleText.getText();
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        titleText.setTextAppearance(context, resId);
    }
}
