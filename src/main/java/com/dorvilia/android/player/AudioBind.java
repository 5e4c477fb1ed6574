package com.dorvilia.android.player;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Implemented by views that follow the playing song; AudioBindActivity forwards the session's
 * progress, metadata and playback state to them.
 */
public interface AudioBind {

    /**
     * Position in milliseconds.
     */
    void setAudioProgress(int position);

    void setAudioMetadata(MediaMetadataCompat metadata);

    void setAudioPlaybackState(PlaybackStateCompat state);
}
