/*
 * Input filter that removes every character outside a fixed allow list: ASCII letters, digits,
 * whitespace and the listed symbols. Emoji, accented letters and other scripts are rejected. It
 * returns "" to drop the whole insertion, filtered text to replace it, or null to keep the source
 * unchanged.
 */
package com.dorvilia.android.view;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class EmojiTextFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence sourceOriginal = source;
        final CharSequence output;
        source = replaceEmoji(source);
        int lengthAfterRemoval = source.toString().length();
        if (lengthAfterRemoval == 0) {
            output = "";
        } else if (!sourceOriginal.toString().equals(source.toString())) {
            // The whole source is filtered, and characters from start onward are kept. For
            // example, a source of "a😀b" with start 0 becomes "ab", since the pattern matches the
            // emoji's full code point.
            final char[] v = new char[lengthAfterRemoval - start];
            TextUtils.getChars(source, start, lengthAfterRemoval, v, 0);
            String r = new String(v);
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(r);
                TextUtils.copySpansFrom((Spanned) source, start, lengthAfterRemoval, null, sp, 0);
                output = sp;
            } else {
                output = r;
            }
        } else {
            output = null;
        }
        return output;
    }

    private String replaceEmoji(CharSequence source) {
        String notAllowedCharactersRegex = "[^a-zA-Z0-9@#\\$%\\&\\-\\+\\(\\)\\*;:!\\?\\~`£\\{\\}\\[\\]=\\.,_/\\\\\\s'\\\"<>\\^\\|÷×]";
        return source.toString().replaceAll(notAllowedCharactersRegex, "");
    }
}
