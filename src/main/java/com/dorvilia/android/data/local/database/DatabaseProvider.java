/*
 * Registers the local Realm operations under DataManager.Local keys, so each key maps either to a
 * query that returns an Observable or to a write action. Reads are handed a Realm by the caller
 * and observe favourites or the song queue. Writes receive a RealmAction, or a bare Realm for
 * logout, and each provision runs its own transaction. Every provision gets a reference to this
 * provider.
 */
package com.dorvilia.android.data.local.database;

import com.bartoszlipinski.dataprovider.ObservableProvision;
import com.bartoszlipinski.dataprovider.Provider;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class DatabaseProvider extends Provider {

    RealmConfiguration config;

    @Inject
    public DatabaseProvider(@Named("db") RealmConfiguration config) {
        this.config = config;
        init();
    }

    private void init() {

    }

    @Override
    protected void initProvisions(Initializer initializer) {

        // findAllAsync runs the query in the background, whereas the song queue query below runs
        // synchronously on the calling thread.
        initializer.provide(DataManager.Local.GET_FAVOURITES, new ObservableProvision<Realm, RealmResults<FavouriteSong>>() {
            @Override
            public Observable<RealmResults<FavouriteSong>> provide(Realm realm) {
                return realm.where(FavouriteSong.class).findAllAsync().asObservable();
            }
        });
        initializer.provide(DataManager.Local.Store.SET_FAVOURITES, new SetFavouritesProvision(this));
        initializer.provide(DataManager.Local.Store.ADD_FAVOURITE, new AddFavouriteProvision(this));
        initializer.provide(DataManager.Local.Store.REMOVE_FAVOURITE, new RemoveFavouriteProvision(this));

        // The read key and the write key below share the name SONG_QUEUE but live in different
        // scopes, Local and Local.Store.
        initializer.provide(DataManager.Local.SONG_QUEUE, new ObservableProvision<Realm, RealmResults<SongToPlay>>() {
            @Override
            public Observable<RealmResults<SongToPlay>> provide(Realm realm) {
                return realm.where(SongToPlay.class).findAll().asObservable();
            }
        });
        initializer.provide(DataManager.Local.Store.SONG_QUEUE, new SongQueueStoreProvision(this));
        initializer.provide(DataManager.Local.Store.ADD_TO_SONG_QUEUE, new AddToSongQueueProvision(this));

        // This write receives a plain Realm rather than a RealmAction.
        initializer.provide(DataManager.Local.Store.LOGOUT_DB, new LogoutDbProvision(this));
    }
}
