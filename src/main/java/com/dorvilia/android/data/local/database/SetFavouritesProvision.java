/*
 * Saves a list of favourite songs in one synchronous transaction, inserting new rows and
 * overwriting rows whose primary key already exists.
 */
package com.dorvilia.android.data.local.database;

import com.bartoszlipinski.dataprovider.ActionProvision;
import com.dorvilia.android.data.local.database.model.FavouriteSong;

import java.util.List;

import rx.functions.Action1;

class SetFavouritesProvision extends ActionProvision.Simple<RealmAction<List<FavouriteSong>>> {

    final DatabaseProvider databaseProvider;

    SetFavouritesProvision(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Action1<RealmAction<List<FavouriteSong>>> provide() {
        return action -> {
            action.getRealm().executeTransaction(realm -> {
                // Favourites that are stored but absent from the list are kept, unlike the queue
                // store, which deletes first; the favourite flags on queued songs are not updated.
                realm.copyToRealmOrUpdate(action.getAction());
            });
        };
    }
}
