/*
 * Callbacks a discovery presenter uses to hand over songs and fallback songs, and the song for a
 * saved queue or a new favourite.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.mvp.Mvp;

import java.util.List;

public interface Discovery_MvpView extends Mvp.View {

    void onSongsReceived(List<Song> songs);

    void onFallbackSongsReceived(List<Song> songs);

    void onQueueSaved(Song song);

    void onSongAddedToFavourites(Song song);
}
