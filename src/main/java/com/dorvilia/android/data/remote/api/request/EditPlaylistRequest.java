/*
 * Carries a new name and description for a playlist edit, both stored as given.
 */
package com.dorvilia.android.data.remote.api.request;

public class EditPlaylistRequest {
    private String name;
    private String description;

    public EditPlaylistRequest(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
