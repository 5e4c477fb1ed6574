/*
 * Keeps a process-wide static record of the song now playing and when it was set.
 * getTimeSpentPlaying returns whole seconds since the last setCurrentSong, truncated, so 2999 ms
 * gives 2. Before any call the start time is 0, so the result is seconds since the epoch.
 */
package com.dorvilia.android.analytics;

import android.support.v4.media.MediaMetadataCompat;

public class PlayTimeTracker {

    private static long currentSongPlayStartTime;
    private static MediaMetadataCompat currentSong;

    public static void setCurrentSong(MediaMetadataCompat currentSong) {
        PlayTimeTracker.currentSong = currentSong;
        currentSongPlayStartTime = System.currentTimeMillis();
    }

    public static long getTimeSpentPlaying() {
        return (System.currentTimeMillis() - currentSongPlayStartTime) / 1000;
    }

    public static MediaMetadataCompat getCurrentSong() {
        return currentSong;
    }
}
