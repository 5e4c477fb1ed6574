package com.dorvilia.android.data.remote.api.response;

import java.io.Serializable;

/**
 * The id, name and slug that every remote object shares. The fields are package-private so
 * subclasses and factories in this package can set them directly.
 */
public class BaseRemoteObject implements Serializable {
    long id;
    String name;
    String slug;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }
}
