/*
 * A song-list view that also receives an artist's details once they load.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Artist;

public interface ArtistDetails_MvpView extends BaseSongList_MvpView {

    void onArtistDetailsReceived(Artist artist);
}
