package com.dorvilia.android.data.local.database;

import com.bartoszlipinski.dataprovider.ActionProvision;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;

import rx.functions.Action1;

/**
 * Deletes one favourite by id and clears the flag on its queued copy, all in one transaction.
 */
class RemoveFavouriteProvision extends ActionProvision.Simple<RealmAction<FavouriteSong>> {

    final DatabaseProvider databaseProvider;

    RemoveFavouriteProvision(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Action1<RealmAction<FavouriteSong>> provide() {
        return action -> {
            action.getRealm().executeTransaction(realm -> {
                // Looked up again here because deleteFromRealm needs a managed object from this
                // Realm, not the caller's copy.
                final FavouriteSong realmSong = realm
                        .where(FavouriteSong.class)
                        .equalTo("id", action.getAction().getId())
                        .findFirst();
                final SongToPlay queueSong = realm
                        .where(SongToPlay.class)
                        .equalTo("songId", action.getAction().getId())
                        .findFirst();
                if(queueSong != null)
                    queueSong.setFavourite(false);

                // Kept last, because both lookups read the id from the passed song first, and a
                // deleted managed object can no longer be read. A favourite that was never stored
                // here has no row to delete.
                if(realmSong != null)
                    realmSong.deleteFromRealm();
            });
        };
    }
}
