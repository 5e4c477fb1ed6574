/*
 * Groups a song's audio files into full, short and loop lists; the fields are package-private with
 * getters only, and any list may be null.
 */
package com.dorvilia.android.data.remote.api.response;

import java.io.Serializable;
import java.util.List;

public class SongPreviews implements Serializable {
    //region Members
    List<SongFile> full;
    List<SongFile> shorts;
    List<SongFile> loops;
    //endregion

    //region Getters
    public List<SongFile> getFull() {
        return full;
    }

    public List<SongFile> getLoops() {
        return loops;
    }

    public List<SongFile> getShorts() {
        return shorts;
    }
    //endregion
}
