/*
 * Opens the new-playlist dialog from the playlists tab of a signed-in HomeActivity and checks it
 * through ShadowDialog. An empty name sends no request and leaves the dialog open. A typed name is
 * filtered by the field, sent to the server, stored trimmed, and then the dialog closes. settle
 * runs pending work between clicks.
 */
package com.dorvilia.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.activity.HomeActivity;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The playlist name dialog, as the playlists tab opens it. */
public class SingleInputDialogTest extends AppTestCase {

    @Test
    public void emptyNameIsRefusedAndATypedNameLosesItsEmoji() {
        signInDemo();
        // Built directly rather than from the launcher; signInDemo first gives it a session.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_playlists).performClick();
        settle();
        home.findViewById(R.id.button_new_playlist).performClick();
        settle();
        // The latest dialog is the one the new-playlist button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_name);
        View accept = dialog.findViewById(R.id.button_accept);

        // Accepting with the field still empty.
        accept.performClick();
        settle();
        assertTrue(dialog.isShowing());
        // requestCount reads how many POST playlists requests the server received; zero means the
        // empty name was refused before any request.
        assertEquals(0, server.requestCount("POST playlists"));

        // The field drops the trailing non-ASCII characters, as getText shows, and keeps the space
        // before them.
        name.setText("Road Trip \uD83D\uDE97");
        assertEquals("Road Trip ", name.getText().toString());
        accept.performClick();
        waitFor(() -> !server.playlists(StubServer.DEMO_EMAIL).isEmpty());
        // The server stores the name without the trailing space.
        assertEquals(Collections.singleton("Road Trip"), server.playlists(StubServer.DEMO_EMAIL).keySet());
        // Settles only after the server has the playlist, so the dismissal that follows the reply
        // can run.
        settle();
        assertFalse(dialog.isShowing());
    }
}
