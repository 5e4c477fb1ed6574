/*
 * Base activity that connects to MusicService through a MediaBrowserCompat and relays playback
 * state, metadata and a polled position to the subclass's controls and to the top fragment when it
 * implements AudioBind. The browser is created in onCreate, connected in onStart and disconnected
 * in onStop. On connection the session token yields a MediaControllerCompat that is attached to
 * the activity and serves every transport method. While playing or buffering, a single-thread
 * scheduler ticks every 500 ms after a 100 ms delay and posts position updates to the main thread.
 * A song requested before the controller exists is remembered and played once the session
 * connects.
 */
package com.dorvilia.android.activity;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.player.AudioBind;
import com.dorvilia.android.player.MediaBrowserProvider;
import com.dorvilia.android.player.PlaybackControlsFragment;
import com.dorvilia.android.player.playback.PlaybackManager;
import com.dorvilia.android.service.MusicService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Same as {BaseActivity} but audio binds activity to {MusicService}
 * for Playing
 */
public abstract class AudioBindActivity
        extends BaseActivity
        implements MediaBrowserProvider {

    public static final String SHOW_EXPANDED_PLAYER_INTENT = "com.dorvilia.android.activity.AudioBindActivity.SHOW_EXPANDED_PLAYER_INTENT";

    /**
     * In milliseconds: the period and the initial delay of the progress task.
     */
    protected static final long PROGRESS_UPDATE_INTERVAL = 500;
    protected static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;

    /**
     * Created with the activity on the main thread, so updateProgress runs there even though the
     * scheduler's own thread fires the ticks.
     */
    protected final Handler progressHandler = new Handler();
    protected final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    protected MediaBrowserCompat mediaBrowser;

    private ScheduledFuture<?> scheduleFuture;
    /**
     * Id of a song waiting for the controller; 0 means nothing is pending.
     */
    private long requestedSongId;
    /**
     * Latest state and metadata are cached so updateProgress can extrapolate the position and
     * requestData can serve fragments that attach later.
     */
    private PlaybackStateCompat lastPlaybackState;
    private MediaMetadataCompat lastMediaMetadata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Activity onCreate");

        // The connection callback routes a successful connection to onConnected.
        mediaBrowser =
                new MediaBrowserCompat(this,
                        new ComponentName(this, MusicService.class),
                        connectionCallback,
                        null /*optional extra bundle*/);
    }

    /**
     * Attaches the controller to the activity so later getMediaController(this) calls find it. It
     * then pushes the current state and metadata at once, because the callback reports only later
     * changes.
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mediaControllerCallback);

        onPlaybackStateChanged(mediaController.getPlaybackState());
        onMetadataChanged(mediaController.getMetadata());

        // Plays a song queued by playSong before the connection, then clears it so a reconnect in
        // a later onStart does not replay it.
        if(requestedSongId != 0) {
            play(requestedSongId);

            requestedSongId = 0;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("Activity onStart");

        mediaBrowser.connect();
    }

    protected void onConnected() {
        Timber.d("onConnected");

        try {
            connectToSession(mediaBrowser.getSessionToken());
        } catch (RemoteException e) {
            Timber.e(e, "could not connect media controller");
            // Without a controller nothing can be shown, so a failed connection hides the
            // controls.
            hidePlaybackControls();
        }
    }

    protected void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
        Timber.d("Received playback state change to state ", state.getState());
        lastPlaybackState = state;
        // Only playing and buffering start the poller. Other states neither start nor stop it;
        // while it keeps running, updateProgress reports the stored position without
        // extrapolation.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            scheduleUpdate();
        }

        if (shouldShowControls()) {
            showPlaybackControls();
        } else {
            Timber.d("mediaControllerCallback.onPlaybackStateChanged: " +
                    "hiding controls because state is ", state.getState());
            hidePlaybackControls();
        }

        notifyPlaybackStateChanged(state);
    }

    protected void onMetadataChanged(MediaMetadataCompat metadata) {
        lastMediaMetadata = metadata;

        if (shouldShowControls()) {
            showPlaybackControls();
        } else {
            Timber.d("mediaControllerCallback.onMetadataChanged: " +
                    "hiding controls because metadata is null");
            hidePlaybackControls();
        }

        // Null metadata can hide the controls but is never passed on to the controls or fragments.
        if(metadata != null) {
            notifyMetadataReceived(metadata);
        }
    }

    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return mediaBrowser;
    }

    @CallSuper
    protected void showPlaybackControls() {
        Timber.d("showPlaybackControls");
        if(getControls() != null) {

        }
    }

    /**
     * Controls show only when a controller exists with both metadata and a playback state, and
     * that state is not error, none or stopped; paused or buffering still show them.
     */
    protected boolean shouldShowControls() {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController == null ||
                mediaController.getMetadata() == null ||
                mediaController.getPlaybackState() == null) {
            return false;
        }
        switch (mediaController.getPlaybackState().getState()) {
            case PlaybackStateCompat.STATE_ERROR:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                return false;
            default:
                return true;
        }
    }

    private void scheduleUpdate() {
        // Cancelling first means repeated calls, on every state change or seek, leave a single
        // poller running.
        stopUpdates();

        // After onDestroy shuts the executor down, this check skips scheduling instead of letting
        // the executor reject the task.
        if(!executorService.isShutdown()) {
            scheduleFuture = executorService.scheduleAtFixedRate(
                    () -> progressHandler.post(this::updateProgress),
                    PROGRESS_UPDATE_INITIAL_INTERVAL,
                    PROGRESS_UPDATE_INTERVAL,
                    TimeUnit.MILLISECONDS);
        }
    }
    protected void updateProgress() {
        if(lastPlaybackState != null) {
            long currentPosition = lastPlaybackState.getPosition();
            if(lastPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // calculate position
                long timeDelta =
                        SystemClock.elapsedRealtime() - lastPlaybackState.getLastPositionUpdateTime();
                currentPosition += (int) timeDelta * lastPlaybackState.getPlaybackSpeed();
            }

            notifyProgressUpdated((int) currentPosition);
        }
    }

    /**
     * Controls may be null (DiscoveryActivity has none), and the top fragment is updated only if
     * it implements AudioBind; the two other notify methods follow the same pattern.
     */
    public void notifyProgressUpdated(int position) {
        if(getControls() != null) {
            getControls().setAudioProgress(position);
        }

        if(getTopFragment() instanceof AudioBind) {
            ((AudioBind) getTopFragment()).setAudioProgress(position);
        }
    }

    public void notifyMetadataReceived(MediaMetadataCompat metadata) {
        if(getControls() != null) {
            getControls().setAudioMetadata(metadata);
        }

        if(getTopFragment() instanceof AudioBind) {
            ((AudioBind) getTopFragment()).setAudioMetadata(metadata);
        }
    }

    public void notifyPlaybackStateChanged(PlaybackStateCompat state) {
        if(getControls() != null) {
            getControls().setAudioPlaybackState(state);
        }

        if(getTopFragment() instanceof AudioBind) {
            ((AudioBind) getTopFragment()).setAudioPlaybackState(state);
        }
    }

    /**
     * Lets a fragment that appears after the last callbacks fill itself from the cached values,
     * skipping any that are still null.
     */
    public void requestData(AudioBind audioBind) {
        if(lastMediaMetadata != null) {
            audioBind.setAudioMetadata(lastMediaMetadata);
        }

        if(lastPlaybackState != null) {
            audioBind.setAudioPlaybackState(lastPlaybackState);
        }
    }

    /**
     * If the session is not connected yet, only the id is stored and connectToSession plays it; a
     * newer request overwrites an older pending one.
     */
    public void playSong(Song song) {
        if(MediaControllerCompat.getMediaController(this) != null &&
                MediaControllerCompat.getMediaController(this).getTransportControls() != null) {

            MediaControllerCompat.getMediaController(this).getTransportControls().playFromMediaId(Long.toString(song.getId()), null);
        } else {
            requestedSongId = song.getId();
        }
    }

    /**
     * These transport methods assume a controller is already attached, that is, that they are
     * called after onConnected.
     */
    public void play() {
        MediaControllerCompat.getMediaController(this).getTransportControls().play();
    }

    public void play(long songId) {
        MediaControllerCompat.getMediaController(this).getTransportControls().playFromMediaId(Long.toString(songId), null);
    }

    public void pause() {
        MediaControllerCompat.getMediaController(this).getTransportControls().pause();
    }

    public void seekTo(int progress) {
        MediaControllerCompat.getMediaController(this).getTransportControls().seekTo(progress);

        // Restarting the poller makes the first update after a seek arrive 100 ms later instead of
        // waiting out the old period.
        scheduleUpdate();
    }

    public void previous() {
        MediaControllerCompat.getMediaController(this).getTransportControls().skipToPrevious();
    }

    public void next() {
        MediaControllerCompat.getMediaController(this).getTransportControls().skipToNext();
    }

    public void stopUpdates() {
        if(scheduleFuture != null) {
            // cancel(false) lets a tick that is already running finish but stops future ones.
            scheduleFuture.cancel(false);
        }
    }

    public void logout() {
        // Sends the PlaybackManager logout custom action through the session.
        MediaControllerCompat.getMediaController(this).getTransportControls()
                .sendCustomAction(PlaybackManager.ACTION_LOGOUT, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("Activity onStop");
        // The controller is null if the connection never completed; the callback is unregistered
        // before the browser disconnects.
        if (MediaControllerCompat.getMediaController(this) != null) {
            MediaControllerCompat.getMediaController(this).unregisterCallback(mediaControllerCallback);
        }
        mediaBrowser.disconnect();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();

        stopUpdates();
        // Shut down after the last cancel, so later scheduleUpdate calls do nothing.
        executorService.shutdown();
    }

    /**
     * Forwards to the protected methods, so subclasses can override the reaction to session
     * changes.
     */
    private final MediaControllerCompat.Callback mediaControllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    AudioBindActivity.this.onPlaybackStateChanged(state);
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    AudioBindActivity.this.onMetadataChanged(metadata);
                }
            };

    protected abstract void hidePlaybackControls();

    /**
     * Subclasses may return null when they have no controls fragment.
     */
    public abstract PlaybackControlsFragment getControls();

    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    AudioBindActivity.this.onConnected();
                }
            };
}
