package com.dorvilia.android.player.model;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import com.dorvilia.android.dagger.qualifier.ApplicationContext;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.player.playback.QueueManager;
import com.dorvilia.android.utils.rx.RxManager;

import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Holds the tracks of the stored song queue, in queue order. MusicSource follows the queue and
 * calls retrieveMedia on every change, which rebuilds the tracks and tells the listener.
 */
public class MusicProvider {

    private final MusicSource source;
    private List<MediaMetadataCompat> tracks = new ArrayList<>();
    private Listener listener;

    @Inject
    public MusicProvider(
            @ApplicationContext Context context,
            @Named("db") RealmConfiguration realmConfiguration,
            RxManager rxManager,
            DataManager dataManager
    ) {
        this.source = new MusicSource(this, context, realmConfiguration, rxManager, dataManager);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void retrieveMedia() {
        List<MediaMetadataCompat> newTracks = new ArrayList<>();
        Iterator<MediaMetadataCompat> iterator = source.iterator();
        while (iterator.hasNext()) {
            newTracks.add(iterator.next());
        }
        tracks = newTracks;
        if (listener != null) {
            listener.onMediaRetrieved();
        }
    }

    public List<MediaMetadataCompat> getTracks() {
        return tracks;
    }

    /**
     * The stream URL of the queued song with this media id, or "" when the queue lacks it.
     */
    public String getPathOf(String mediaId) {
        return source.getPathOf(Long.parseLong(mediaId));
    }

    public void loadNextQueuePage(QueueManager manager) {
        source.loadNextQueuePage(manager);
    }

    public void release() {
        source.release();
    }

    public interface Listener {
        void onMediaRetrieved();
    }
}
