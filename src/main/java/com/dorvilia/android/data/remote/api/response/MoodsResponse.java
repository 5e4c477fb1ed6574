package com.dorvilia.android.data.remote.api.response;

import java.util.List;

/**
 * totalCount is the number of all matches, not the size of this page.
 */
public class MoodsResponse {
    private List<Mood> moods;
    private int totalCount;

    public List<Mood> getMoods() {
        return moods;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
