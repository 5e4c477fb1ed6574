/*
 * Adds songs to the stored queue by copying the given list into Realm, overwriting entries whose
 * primary key already exists and keeping all other queued songs.
 */
package com.dorvilia.android.data.local.database;

import com.bartoszlipinski.dataprovider.ActionProvision;
import com.dorvilia.android.data.local.database.model.SongToPlay;

import java.util.List;

import rx.functions.Action1;

class AddToSongQueueProvision extends ActionProvision.Simple<RealmAction<List<SongToPlay>>> {

    final DatabaseProvider databaseProvider;

    AddToSongQueueProvision(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Action1<RealmAction<List<SongToPlay>>> provide() {
        return action -> {
            // Unlike the favourite writes this runs in the background, so the rows may not exist
            // yet when the call returns; completion is reported through the action's callbacks.
            action.getRealm().executeTransactionAsync(realm -> {
                realm.copyToRealmOrUpdate(action.getAction());
            }, action.getSuccessCallback(), action.getErrorCallback());
        };
    }
}
