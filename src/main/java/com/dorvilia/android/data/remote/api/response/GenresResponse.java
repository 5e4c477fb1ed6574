package com.dorvilia.android.data.remote.api.response;

import java.util.List;

/**
 * totalCount is the number of all matches, not the size of this page.
 */
public class GenresResponse {
    private List<Genre> genres;
    private int totalCount;

    public List<Genre> getGenres() {
        return genres;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
