/*
 * Records a favourite song in Realm by storing only its numeric id, which is the primary key, so
 * each song id appears at most once.
 */
package com.dorvilia.android.data.local.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("WeakerAccess")
public class FavouriteSong extends RealmObject {
    @PrimaryKey
    private long id;

    public FavouriteSong() {
    }

    public FavouriteSong(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
