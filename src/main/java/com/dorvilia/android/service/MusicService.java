package com.dorvilia.android.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dorvilia.android.player.model.MusicProvider;
import com.dorvilia.android.player.playback.PlaybackManager;
import com.dorvilia.android.player.playback.QueueManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Plays the stored song queue. Clients connect through MediaBrowserCompat and control playback
 * through the session's transport controls; media ids are song ids as text. The service starts
 * itself while playing, so playback outlives the bound activities, and stops on ACTION_LOGOUT.
 */
public class MusicService extends BaseService
        implements PlaybackManager.PlaybackServiceCallback, QueueManager.MetadataUpdateListener {

    private static final String MEDIA_ID_ROOT = "__ROOT__";

    @Inject
    MusicProvider mMusicProvider;

    private MediaSessionCompat session;
    private PlaybackManager playbackManager;

    @Override
    public void onCreate() {
        super.onCreate();
        getServiceComponent().inject(this);

        session = new MediaSessionCompat(this, "MusicService");
        // The token is set before any client connects, together with an initial state.
        setSessionToken(session.getSessionToken());
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        QueueManager queueManager = new QueueManager(mMusicProvider, this);
        playbackManager = new PlaybackManager(this, mMusicProvider, queueManager, this);
        session.setCallback(playbackManager);
        mMusicProvider.setListener(playbackManager::onQueueUpdated);

        playbackManager.updatePlaybackState(null);
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return new BrowserRoot(MEDIA_ID_ROOT, null);
    }

    /**
     * Nothing is browsed; the queue comes from the stored song queue.
     */
    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<>());
    }

    @Override
    public void onPlaybackStart() {
        session.setActive(true);
        // Started, not only bound, so playback goes on when the activities unbind.
        startService(new Intent(getApplicationContext(), MusicService.class));
    }

    @Override
    public void onPlaybackStop() {
        session.setActive(false);
        stopSelf();
    }

    @Override
    public void onPlaybackStateUpdated(PlaybackStateCompat state) {
        session.setPlaybackState(state);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        session.setMetadata(metadata);
    }

    @Override
    public void onDestroy() {
        playbackManager.release();
        session.release();
        mMusicProvider.release();
        super.onDestroy();
    }
}
