/*
 * Loads popular songs for a song list screen. fetchSongs sends the given search request to the
 * SEARCH_POPULAR remote source, passes the response through the inherited checkFavourites mapping,
 * and hands the total count and the songs to the view. The constructor forwards its dependencies,
 * including the Realm configuration named "db", to BaseSongList_MvpPresenter.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.mvp.view.fragment.BaseSongList_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;

import timber.log.Timber;

public class PopularSongList_MvpPresenter extends BaseSongList_MvpPresenter<BaseSongList_MvpView> {
    @Inject
    public PopularSongList_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration config) {
        super(dataManager, rxManager, config);
    }

    @Override
    public void fetchSongs(SearchRequest searchRequest) {
        final Subscription s = dataManager.get(DataManager.Remote.SEARCH_POPULAR, searchRequest)
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    // doOnError is placed before map(checkFavourites), so errors from the remote
                    // call reach onSongsFailed, but an exception thrown inside checkFavourites
                    // does not.
                    getMvpView().onSongsFailed();
                })
                .map(checkFavourites)
                .subscribe(SafeOnNext.with(response -> {
                    // The total count is shown before the songs are delivered.
                    getMvpView().showTotalSongCount(response.getTotalCount());
                    getMvpView().onSongsReceived(response.getSongs());
                }));
        rxManager.manage(s);
    }
}
