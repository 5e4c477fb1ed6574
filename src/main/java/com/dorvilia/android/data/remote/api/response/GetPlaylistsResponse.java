/*
 * Wraps a list of playlists with no total count, unlike the paged responses.
 */
package com.dorvilia.android.data.remote.api.response;

import java.util.List;

public class GetPlaylistsResponse {
    private List<Playlist> playlists;

    public List<Playlist> getPlaylists() {
        return playlists;
    }
}
