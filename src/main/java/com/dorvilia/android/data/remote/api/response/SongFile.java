/*
 * Describes one audio file by id, length, url and label, with getters only and no setters.
 */
package com.dorvilia.android.data.remote.api.response;

import java.io.Serializable;

public class SongFile implements Serializable {

    private long id;
    private int length;
    private String url;
    private String label;

    public long getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
}
