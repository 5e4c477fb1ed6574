package com.dorvilia.android.player.model;

import android.support.v4.media.MediaMetadataCompat;

import java.util.Iterator;

/**
 * A source of tracks for MusicProvider, in queue order.
 */
public interface MusicProviderSource {

    Iterator<MediaMetadataCompat> iterator();
}
