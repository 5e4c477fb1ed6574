package com.dorvilia.android.data.remote.api.response;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * songsCount is the number of songs in the playlist. totalCount and songs are filled only when a
 * page of its songs is fetched; otherwise they read 0 and null.
 */
public class Playlist extends BaseRemoteObject {
    @Json(name = "songsCount")
    private int songsCount;
    private int totalCount;
    private List<Song> songs;

    public int getSongsCount() {
        return songsCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
