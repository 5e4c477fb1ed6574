/*
 * Builds CustomViewToolbar and CustomBackFontEditText by hand with a LoginActivity as context. It
 * checks that the toolbar's title attribute reaches its title child and that one back press on an
 * empty field runs the action once.
 */
package com.dorvilia.android.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.activity.LoginActivity;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** The app's own views, built as the layout inflater builds them and given keys as a device does. */
public class CustomViewsTest extends AppTestCase {

    @Test
    public void aToolbarWithATitleAttributeShowsTheTitle() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CustomViewToolbar toolbar = new CustomViewToolbar(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Playlists (3)").build());
        TextView title = new TextView(activity);
        title.setId(R.id.text_title);
        toolbar.addView(title);
        // onFinishInflate is called only after the text_title child is added, as an inflater calls
        // it once a view's children exist; the title is expected to land there.
        toolbar.onFinishInflate();

        assertEquals("Playlists (3)", title.getText().toString());
    }

    @Test
    public void backOnAnEmptyFieldRunsTheActionOncePerPress() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CustomBackFontEditText field = new CustomBackFontEditText(activity);
        AtomicInteger runs = new AtomicInteger();
        field.setEmptyBackAction(runs::incrementAndGet);

        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A down and an up make one press, so a count of 1 means only one of the two events runs
        // the action.
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(1, runs.get());
    }
}
