/*
 * Submits the sign-up form of LoginActivity three times, each time with one more field filled, and
 * checks that the alert names the first empty field. It then checks that no sign-up POST reached
 * the server.
 */
package com.dorvilia.android.toolkit;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.activity.LoginActivity;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The toolkit's TextUtils empty rule, as the sign-up form rests on it. */
public class TextUtilsTest extends AppTestCase {

    @Test
    public void signUpRefusesEachEmptyFieldInTurnWithoutARequest() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(caller, true);
        // The intent is read back from the caller's shadow rather than launched, so the activity
        // is built from the exact extras that startActivity set.
        Intent signUp = shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(LoginActivity.class, signUp).setup().get();
        TextView alert = activity.findViewById(R.id.text_alert);
        // Each row is email, password, repeat password and expected alert; the second row fills
        // only the email, so the password message is expected.
        String[][] steps = {
                {"", "", "", context().getString(R.string.login_err_empty_email)},
                {"ann@example.com", "", "", context().getString(R.string.login_err_empty_password)},
                {"ann@example.com", "secret1", "", context().getString(R.string.register_err_empty_repeat_password)}};
        for (String[] step : steps) {
            ((EditText) activity.findViewById(R.id.edit_email)).setText(step[0]);
            ((EditText) activity.findViewById(R.id.edit_password)).setText(step[1]);
            ((EditText) activity.findViewById(R.id.edit_repeat_password)).setText(step[2]);
            activity.findViewById(R.id.button_sign_up).performClick();
            settle();
            assertEquals(step[3], alert.getText().toString());
        }
        // Zero after all three clicks means each refusal came before any request was sent.
        assertEquals(0, server.requestCount("POST users/signup"));
    }
}
