package com.mivirex.toolkit.utils;

/**
 * String checks where null counts as empty.
 */
public class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
