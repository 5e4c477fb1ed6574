/*
 * Holds a seek's start and end in static fields. isForward is true only when end exceeds start, so
 * equal positions count as backward.
 */
package com.dorvilia.android.analytics;

public class SeekToTracker {

    public static int sSeekStart = 0;
    public static int sSeekEnd = 0;

    public static boolean isForward() {
        return sSeekEnd > sSeekStart;
    }
}
