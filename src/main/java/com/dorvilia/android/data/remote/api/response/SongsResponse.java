package com.dorvilia.android.data.remote.api.response;

import java.util.List;

/**
 * totalCount is the number of all matches, not the size of this page.
 */
public class SongsResponse {
    private List<Song> songs;
    private int totalCount;

    public List<Song> getSongs() {
        return songs;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
