/*
 * Response model for a genre node: the inherited BaseRemoteObject fields plus integer flags, a
 * song count, and links to a parent genre and child genres, so genres can form a tree that Moshi
 * fills from JSON.
 */
package com.dorvilia.android.data.remote.api.response;

import com.squareup.moshi.Json;

import java.util.List;

public class Genre extends BaseRemoteObject {

    /**
     * The flags are kept as ints, as the JSON carries them, not as booleans; nothing here limits
     * them to 0 or 1.
     */
    @Json(name = "showInNav")
    private int showInNav;
    @Json(name = "isClassical")
    private int isClassical;
    @Json(name = "isChristmas")
    private int isChristmas;
    private Genre parent;
    private List<Genre> children;
    @Json(name = "songsCount")
    private int songsCount;

    public int getShowInNav() {
        return showInNav;
    }

    public void setShowInNav(int showInNav) {
        this.showInNav = showInNav;
    }

    public int getIsClassical() {
        return isClassical;
    }

    public void setIsClassical(int isClassical) {
        this.isClassical = isClassical;
    }

    public int getIsChristmas() {
        return isChristmas;
    }

    public void setIsChristmas(int isChristmas) {
        this.isChristmas = isChristmas;
    }

    public Genre getParent() {
        return parent;
    }

    public void setParent(Genre parent) {
        this.parent = parent;
    }

    public List<Genre> getChildren() {
        return children;
    }

    public void setChildren(List<Genre> children) {
        this.children = children;
    }

    public int getSongsCount() {
        return songsCount;
    }

    public void setSongsCount(int songsCount) {
        this.songsCount = songsCount;
    }
}
