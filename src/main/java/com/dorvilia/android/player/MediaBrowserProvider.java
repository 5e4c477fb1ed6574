package com.dorvilia.android.player;

import android.support.v4.media.MediaBrowserCompat;

/**
 * Gives access to the MediaBrowserCompat connected to MusicService.
 */
public interface MediaBrowserProvider {

    MediaBrowserCompat getMediaBrowser();
}
