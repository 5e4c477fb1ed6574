/*
 * Reports whether the device's API level is at least KitKat, or at least Marshmallow.
 */
package com.dorvilia.android.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isKitkatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
