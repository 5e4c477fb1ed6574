package com.dorvilia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.mivirex.toolkit.utils.TextUtils;

/**
 * Edit text that hands the back key to a callback when it holds no text.
 */
public class CustomBackFontEditText extends FontEditText {

    private EmptyBackAction action;

    public CustomBackFontEditText(Context context) {
        super(context);
    }

    public CustomBackFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBackFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyBackAction(EmptyBackAction action) {
        this.action = action;
    }

    /**
     * Back on empty text consumes the key before the IME sees it. The action must be set, or this
     * throws NullPointerException. Both key-down and key-up are consumed; the action runs on
     * key-up only, once per press.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(getText().toString())) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                action.run();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface EmptyBackAction {
        void run();
    }
}
