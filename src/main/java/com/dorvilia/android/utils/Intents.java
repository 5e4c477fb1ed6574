/*
 * Opens the URL held in a string resource, using whichever app handles ACTION_VIEW for it.
 */
package com.dorvilia.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;

public class Intents {

    public static void showUrl(Activity activity, @StringRes int urlRes) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes)));
        // If no app can handle the URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(browserIntent);

    }

}
