/*
 * Loads a page of songs for a search request and gives it to the list view after flagging
 * favourites. A null request is ignored with no callback. Otherwise the subscription is handed to
 * the Rx manager, failures are logged and reported through onSongsFailed, and on success the view
 * receives the server's total count followed by the song list.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.mvp.view.fragment.SongList_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class SongList_MvpPresenter extends BaseSongList_MvpPresenter<SongList_MvpView> {
    @Inject
    public SongList_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration config) {
        super(dataManager, rxManager, config);
    }

    @Override
    public void fetchSongs(SearchRequest searchRequest) {

        if (searchRequest != null) {
            rxManager.manage(dataManager.get(DataManager.Remote.GET_SONGS, searchRequest)
                    .doOnError(throwable -> {
                        Timber.d(throwable.getMessage());
                        getMvpView().onSongsFailed();
                    })
                    .map(checkFavourites)
                    .subscribe(SafeOnNext.with(response -> {
                                // The total passes through unchanged because, unlike the details
                                // presenter, nothing is filtered out here.
                                getMvpView().showTotalSongCount(response.getTotalCount());
                                getMvpView().onSongsReceived(response.getSongs());
                            })
                    )
            );
        }
    }

}
