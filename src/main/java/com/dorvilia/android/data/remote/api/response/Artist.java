/*
 * Adds a description and top genres to the shared id, name and slug.
 */
package com.dorvilia.android.data.remote.api.response;

import java.util.List;

public class Artist extends BaseRemoteObject {
    private String description;
    private List<Genre> topGenres;

    public String getDescription() {
        return description;
    }

    public List<Genre> getTopGenres() {
        return topGenres;
    }
}
