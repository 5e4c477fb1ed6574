/*
 * Carries only the name for a create-playlist request; it has no getters.
 */
package com.dorvilia.android.data.remote.api.request;

public class CreatePlaylistRequest {
    private String name;

    public CreatePlaylistRequest(String name) {
        this.name = name;
    }
}
