package au.com.zaltenia.shelly;

import android.content.Context;

/**
 * Static entry points only; the private constructor keeps the class from being instantiated.
 */
public final class Shelly {
    private Shelly() {
    }

    /**
     * Entry point for social media sharing.
     *
     * @param context Context instance that is used to resolve available third party sharing apps.
     * @return {@link SocialShare} instance
     */
    public static SocialShare share(final Context context) {
        // A null context is rejected here, before any share builder is created.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        return new SocialShare(context);
    }

    /**
     * Entry point for email sending.
     *
     * @param context Context instance that is used to resolve available third party sharing apps.
     * @return {@link Email} instance
     */
    public static Email email(final Context context) {
        // Same null check as share.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        return new Email(context);
    }
}
