/*
 * Player view callbacks: the queue arrives as Realm results, and each favourite change is
 * identified by the song's slug string.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.mvp.Mvp;

import io.realm.RealmResults;

public interface Player_MvpView extends Mvp.View {

    void onSongQueueUpdated(RealmResults<SongToPlay> songs);

    void onFavouriteAdded(String slug);

    void onFavouriteRemoved(String slug);
}
