/*
 * Response model for a mood node, shaped like Genre but without the classical and Christmas flags:
 * a navigation flag, a song count, and a parent mood and child moods forming a tree.
 */
package com.dorvilia.android.data.remote.api.response;

import com.squareup.moshi.Json;

import java.util.List;

public class Mood extends BaseRemoteObject {
    @Json(name = "showInNav")
    private int showInNav;
    /**
     * Unannotated, so bound by field name and null when absent from the JSON.
     */
    private Mood parent;
    private List<Mood> children;
    @Json(name = "songsCount")
    private int songsCount;

    public int getShowInNav() {
        return showInNav;
    }

    public void setShowInNav(int showInNav) {
        this.showInNav = showInNav;
    }

    public Mood getParent() {
        return parent;
    }

    public void setParent(Mood parent) {
        this.parent = parent;
    }

    public List<Mood> getChildren() {
        return children;
    }

    public void setChildren(List<Mood> children) {
        this.children = children;
    }

    public int getSongsCount() {
        return songsCount;
    }

    public void setSongsCount(int songsCount) {
        this.songsCount = songsCount;
    }
}
