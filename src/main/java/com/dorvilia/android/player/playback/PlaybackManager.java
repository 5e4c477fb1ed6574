package com.dorvilia.android.player.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dorvilia.android.player.model.MusicProvider;

import java.io.IOException;

import timber.log.Timber;

/**
 * Handles the session's transport controls: plays the current song of QueueManager by streaming its
 * URL with a MediaPlayer, and reports every change as a PlaybackStateCompat whose position is in
 * milliseconds.
 */
public class PlaybackManager extends MediaSessionCompat.Callback
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Stops playback and forgets the current song.
     */
    public static final String ACTION_LOGOUT = "com.dorvilia.android.player.playback.PlaybackManager.ACTION_LOGOUT";

    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
            | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    private final Context context;
    private final MusicProvider musicProvider;
    private final QueueManager queueManager;
    private final PlaybackServiceCallback serviceCallback;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Whether a preparing player starts once prepared; cleared by a pause while buffering.
     */
    private boolean playWhenPrepared;
    private int state = PlaybackStateCompat.STATE_NONE;
    /**
     * The position reported while no prepared player exists.
     */
    private long lastPosition;
    /**
     * A media id asked for before the queue held it; played once the queue brings it.
     */
    private String pendingMediaId;

    public PlaybackManager(Context context, MusicProvider musicProvider, QueueManager queueManager,
                           PlaybackServiceCallback serviceCallback) {
        this.context = context;
        this.musicProvider = musicProvider;
        this.queueManager = queueManager;
        this.serviceCallback = serviceCallback;
    }

    /**
     * Called when MusicProvider has rebuilt its tracks from the stored queue.
     */
    public void onQueueUpdated() {
        queueManager.onQueueUpdated();
        if (pendingMediaId != null && queueManager.setCurrentQueueItem(pendingMediaId)) {
            pendingMediaId = null;
            playCurrent();
        }
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        Timber.d("onPlayFromMediaId %s", mediaId);
        if (queueManager.setCurrentQueueItem(mediaId)) {
            pendingMediaId = null;
            playCurrent();
        } else {
            // The queue was saved but MusicSource has not seen it yet.
            pendingMediaId = mediaId;
            releasePlayer();
            lastPosition = 0;
            state = PlaybackStateCompat.STATE_BUFFERING;
            updatePlaybackState(null);
        }
    }

    @Override
    public void onPlay() {
        if (mediaPlayer != null) {
            playWhenPrepared = true;
            if (prepared) {
                mediaPlayer.start();
                state = PlaybackStateCompat.STATE_PLAYING;
            } else {
                state = PlaybackStateCompat.STATE_BUFFERING;
            }
            updatePlaybackState(null);
            serviceCallback.onPlaybackStart();
        } else if (queueManager.getCurrentMusic() != null) {
            // After the end of the queue the last song starts again.
            playCurrent();
        }
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            playWhenPrepared = false;
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            state = PlaybackStateCompat.STATE_PAUSED;
            updatePlaybackState(null);
        }
    }

    @Override
    public void onSeekTo(long position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
            updatePlaybackState(position, null);
        }
    }

    @Override
    public void onSkipToNext() {
        if (queueManager.skipQueuePosition(1)) {
            playCurrent();
        }
    }

    @Override
    public void onSkipToPrevious() {
        if (queueManager.skipQueuePosition(-1)) {
            playCurrent();
        }
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        if (ACTION_LOGOUT.equals(action)) {
            stop();
        }
    }

    /**
     * Releases the player and the current song, and reports STATE_STOPPED.
     */
    private void stop() {
        pendingMediaId = null;
        releasePlayer();
        lastPosition = 0;
        queueManager.clear();
        state = PlaybackStateCompat.STATE_STOPPED;
        updatePlaybackState(null);
        serviceCallback.onPlaybackStop();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        if (playWhenPrepared) {
            player.start();
            state = PlaybackStateCompat.STATE_PLAYING;
            updatePlaybackState(null);
        }
    }

    /**
     * Plays the next song; at the end of the queue it reports STATE_PAUSED with the position at
     * the song's end.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (queueManager.skipQueuePosition(1)) {
            playCurrent();
        } else {
            MediaMetadataCompat current = queueManager.getCurrentMusic();
            lastPosition = current == null
                    ? player.getCurrentPosition()
                    : current.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            releasePlayer();
            state = PlaybackStateCompat.STATE_PAUSED;
            updatePlaybackState(null);
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Timber.e("MediaPlayer error %d (%d)", what, extra);
        releasePlayer();
        lastPosition = 0;
        state = PlaybackStateCompat.STATE_ERROR;
        updatePlaybackState("MediaPlayer error " + what + " (" + extra + ")");
        return true;
    }

    /**
     * Reports the current state, as STATE_ERROR with the message when error is not null.
     */
    public void updatePlaybackState(String error) {
        updatePlaybackState(mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : lastPosition, error);
    }

    private void updatePlaybackState(long position, String error) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(ACTIONS);
        if (error != null) {
            builder.setErrorMessage(error);
        }
        // Speed 1.0 lets clients extrapolate the position from the update time while playing.
        builder.setState(state, position, 1.0f, SystemClock.elapsedRealtime());
        serviceCallback.onPlaybackStateUpdated(builder.build());
    }

    /**
     * Streams the current song of the queue from the start.
     */
    private void playCurrent() {
        MediaMetadataCompat track = queueManager.getCurrentMusic();
        String path = musicProvider.getPathOf(track.getDescription().getMediaId());

        releasePlayer();
        lastPosition = 0;
        playWhenPrepared = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            Timber.e(e, "could not play %s", path);
            releasePlayer();
            state = PlaybackStateCompat.STATE_ERROR;
            updatePlaybackState("Could not play " + path);
            return;
        }
        mediaPlayer.prepareAsync();
        state = PlaybackStateCompat.STATE_BUFFERING;
        updatePlaybackState(null);
        serviceCallback.onPlaybackStart();
    }

    /**
     * Releases the player without reporting a state; for the service's onDestroy.
     */
    public void release() {
        pendingMediaId = null;
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * Implemented by MusicService, which owns the session.
     */
    public interface PlaybackServiceCallback {
        void onPlaybackStart();

        void onPlaybackStop();

        void onPlaybackStateUpdated(PlaybackStateCompat state);
    }
}
