/*
 * A song-list view for one playlist, with callbacks for its details, its updates, an update
 * failure with a message, and its deletion.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Playlist;

public interface PlaylistDetails_MvpView extends BaseSongList_MvpView {

    void onPlaylistDetailsReceived(Playlist playlist);

    void onPlaylistUpdated(Playlist playlist);

    void onPlaylistUpdateFailed(String message);

    void onPlaylistDeleted();
}
