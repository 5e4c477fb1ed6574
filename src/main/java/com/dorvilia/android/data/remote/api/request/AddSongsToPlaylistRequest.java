/*
 * Request body naming one playlist by slug and the song slugs to add to it; the constructor always
 * starts the list with exactly one song, and the setter can replace it with any list.
 */
package com.dorvilia.android.data.remote.api.request;

import java.util.ArrayList;
import java.util.List;

public class AddSongsToPlaylistRequest {
    private String playlistSlug;
    private List<String> songSlugs;

    public AddSongsToPlaylistRequest(String playlistSlug, String songSlug) {
        this.playlistSlug = playlistSlug;
        // A mutable ArrayList, and getSongSlugs returns this same list, so callers can append
        // further slugs after construction.
        this.songSlugs = new ArrayList<>();
        this.songSlugs.add(songSlug);
    }

    public String getPlaylistSlug() {
        return playlistSlug;
    }

    public void setPlaylistSlug(String playlistSlug) {
        this.playlistSlug = playlistSlug;
    }

    public List<String> getSongSlugs() {
        return songSlugs;
    }

    public void setSongSlugs(List<String> songSlugs) {
        this.songSlugs = songSlugs;
    }
}
