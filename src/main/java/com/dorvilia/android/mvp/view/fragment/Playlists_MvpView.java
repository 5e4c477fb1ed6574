/*
 * The playlist list view. A presenter reports fetching, creating and adding to a playlist, each
 * with a success callback and a failure callback. The create and add failures carry a message
 * string, while a fetch failure carries none.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.mvp.Mvp;

import java.util.List;

public interface Playlists_MvpView extends Mvp.View {

    void onPlaylistsFetched(List<Playlist> playlists);

    void onPlaylistsFailed();

    void onPlaylistCreated(Playlist playlist);

    void onPlaylistCreateFailed(String message);

    void onAddedToPlaylist(Playlist playlist);

    void onAddToPlaylistFailed(String message);
}
