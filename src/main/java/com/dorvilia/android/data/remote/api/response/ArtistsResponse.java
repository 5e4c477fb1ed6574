package com.dorvilia.android.data.remote.api.response;

import java.util.List;

/**
 * totalCount is the number of all matches, not the size of this page.
 */
public class ArtistsResponse {
    private List<Artist> artists;
    private int totalCount;

    public List<Artist> getArtists() {
        return artists;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
