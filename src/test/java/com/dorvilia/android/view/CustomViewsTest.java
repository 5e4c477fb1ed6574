package com.dorvilia.android.view;

import android.app.Activity;
import android.widget.TextView;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.activity.LoginActivity;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The app's own views, built as the layout inflater builds them. */
public class CustomViewsTest extends AppTestCase {

    @Test
    public void aToolbarWithATitleAttributeShowsTheTitle() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CustomViewToolbar toolbar = new CustomViewToolbar(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Playlists (3)").build());
        TextView title = new TextView(activity);
        title.setId(R.id.text_title);
        toolbar.addView(title);
        toolbar.onFinishInflate();

        assertEquals("Playlists (3)", title.getText().toString());
    }
}
