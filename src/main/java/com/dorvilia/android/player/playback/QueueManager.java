package com.dorvilia.android.player.playback;

import android.support.v4.media.MediaMetadataCompat;

import com.dorvilia.android.player.model.MusicProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the playing queue, which is MusicProvider's tracks, and the current song in it. Songs are
 * found by media id, the song id as text. When the current song is among the last
 * PAGING_THRESHOLD of the queue, the next page of the queue is asked for.
 */
public class QueueManager {

    private static final int PAGING_THRESHOLD = 3;

    private final MusicProvider musicProvider;
    private final MetadataUpdateListener listener;

    private List<MediaMetadataCompat> playingQueue = new ArrayList<>();
    private int currentIndex = -1;
    private MediaMetadataCompat currentMusic;

    public QueueManager(MusicProvider musicProvider, MetadataUpdateListener listener) {
        this.musicProvider = musicProvider;
        this.listener = listener;
    }

    /**
     * Makes the first queued song with this media id the current one. Returns false, changing
     * nothing, when the queue does not hold it.
     */
    public boolean setCurrentQueueItem(String mediaId) {
        int index = indexOf(mediaId);
        if (index < 0) {
            return false;
        }
        setCurrentIndex(index);
        return true;
    }

    /**
     * Moves the current song by amount (1 next, -1 previous). Returns false, changing nothing, when
     * that leaves the queue.
     */
    public boolean skipQueuePosition(int amount) {
        if (currentIndex < 0) {
            return false;
        }
        int index = currentIndex + amount;
        if (index < 0 || index >= playingQueue.size()) {
            return false;
        }
        setCurrentIndex(index);
        return true;
    }

    /**
     * Null until a song is chosen, and after clear.
     */
    public MediaMetadataCompat getCurrentMusic() {
        return currentMusic;
    }

    /**
     * Takes the provider's new tracks. The current song keeps its place by media id; its metadata
     * is published again, since its neighbours and index may have changed.
     */
    public void onQueueUpdated() {
        playingQueue = musicProvider.getTracks();
        if (currentMusic != null) {
            currentIndex = indexOf(currentMusic.getDescription().getMediaId());
            if (currentIndex >= 0) {
                currentMusic = playingQueue.get(currentIndex);
                listener.onMetadataChanged(currentMusic);
            }
        }
    }

    public void clear() {
        currentIndex = -1;
        currentMusic = null;
        listener.onMetadataChanged(null);
    }

    private void setCurrentIndex(int index) {
        currentIndex = index;
        currentMusic = playingQueue.get(index);
        listener.onMetadataChanged(currentMusic);
        if (index >= playingQueue.size() - PAGING_THRESHOLD) {
            musicProvider.loadNextQueuePage(this);
        }
    }

    private int indexOf(String mediaId) {
        for (int i = 0; i < playingQueue.size(); i++) {
            if (playingQueue.get(i).getDescription().getMediaId().equals(mediaId)) {
                return i;
            }
        }
        return -1;
    }

    public interface MetadataUpdateListener {
        void onMetadataChanged(MediaMetadataCompat metadata);
    }
}
