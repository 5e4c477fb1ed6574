/*
 * Presenters report paging results, failures, the total count and changes to single songs through
 * these callbacks. getSongs lets a presenter read the list that the view currently holds.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.mvp.Mvp;

import java.util.List;

/**
 * Base view of every song list: paging, favourites and queue callbacks.
 */
public interface BaseSongList_MvpView extends Mvp.View {

    List<Song> getSongs();

    void onDataRefreshed();

    void onSongQueueUpdated(Song song);

    void onSongAddedToFavourites(Song song);

    void onSongRemovedFromFavourites(Song song);

    void onSongsFailed();

    void showTotalSongCount(int totalSongCount);

    void onSongsReceived(List<Song> songs);

    void onSongRemoved(String songSlug);
}
