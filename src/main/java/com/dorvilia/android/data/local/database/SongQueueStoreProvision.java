/*
 * Runs in a background Realm transaction and reports through the action's success and error
 * callbacks.
 */
package com.dorvilia.android.data.local.database;

import com.bartoszlipinski.dataprovider.ActionProvision;
import com.dorvilia.android.data.local.database.model.SongToPlay;

import java.util.List;

import rx.functions.Action1;

class SongQueueStoreProvision extends ActionProvision.Simple<RealmAction<List<SongToPlay>>> {

    final DatabaseProvider databaseProvider;

    SongQueueStoreProvision(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Action1<RealmAction<List<SongToPlay>>> provide() {
        return action -> {
            // Replaces the whole stored queue with the given songs
            action.getRealm().executeTransactionAsync(realm -> {
                // Clearing first drops queue entries that are missing from the new list; because
                // both steps share one transaction, a failed copy rolls back the delete and the
                // old queue stays.
                realm.delete(SongToPlay.class);
                realm.copyToRealmOrUpdate(action.getAction());
            }, action.getSuccessCallback(), action.getErrorCallback());
        };
    }
}
