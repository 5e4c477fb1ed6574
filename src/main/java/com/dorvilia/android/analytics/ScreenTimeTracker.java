/*
 * Keeps a process-wide static record of the current screen name and when it was set.
 * getTimeSpentOnScreen returns truncated whole seconds since the last setCurrentScreenName.
 */
package com.dorvilia.android.analytics;

public class ScreenTimeTracker {

    private static long currentScreenStartTime;
    /**
     * Starts as "" rather than null, so callers get an empty name before any screen is set.
     */
    private static String currentScreenName = "";

    public static void setCurrentScreenName(String currentScreenName) {
        ScreenTimeTracker.currentScreenName = currentScreenName;
        currentScreenStartTime = System.currentTimeMillis();
    }

    public static long getTimeSpentOnScreen() {
        return (System.currentTimeMillis() - currentScreenStartTime) / 1000;
    }

    public static String getCurrentScreenName() {
        return currentScreenName;
    }
}
