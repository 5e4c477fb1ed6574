/*
 * Response model that adds a song count, read from the JSON key "songsCount", to the inherited
 * BaseRemoteObject fields.
 */
package com.dorvilia.android.data.remote.api.response;

import com.squareup.moshi.Json;

public class Composer extends BaseRemoteObject {

    @Json(name = "songsCount")
    private int songsCount;

    public int getSongsCount() {
        return songsCount;
    }

    public void setSongsCount(int songsCount) {
        this.songsCount = songsCount;
    }
}
