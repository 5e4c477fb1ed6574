/*
 * A song-list view that also receives one song's details.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Song;

public interface SongDetails_MvpView extends BaseSongList_MvpView {

    void onSongDetailsReceived(Song song);
}
