/*
 * Saves one favourite song and mirrors the flag onto the queue, all in a single synchronous
 * transaction on the Realm carried by the action. copyToRealmOrUpdate inserts the song, or
 * overwrites the row that has the same primary key, so adding an existing favourite again updates
 * it rather than failing.
 */
package com.dorvilia.android.data.local.database;

import com.bartoszlipinski.dataprovider.ActionProvision;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;

import rx.functions.Action1;

class AddFavouriteProvision extends ActionProvision.Simple<RealmAction<FavouriteSong>> {

    final DatabaseProvider databaseProvider;

    AddFavouriteProvision(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Action1<RealmAction<FavouriteSong>> provide() {
        return action -> {
            action.getRealm().executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(action.getAction());

                // Keep the favourite flag of the queued copy in sync
                final SongToPlay queueSong = realm
                        .where(SongToPlay.class)
                        .equalTo("songId", action.getAction().getId())
                        .findFirst();

                // Only the first queue entry with this songId is flagged; a song that is not
                // queued is simply skipped.
                if(queueSong != null)
                    queueSong.setFavourite(true);
            });
        };
    }
}
