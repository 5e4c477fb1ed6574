/*
 * Presenter for the favourites list, built on BaseSongList_MvpPresenter with the same three
 * dependencies. fetchSongs reads the first stored AuthData and requests the user's favourites
 * wrapped with a refresh token. It then marks every returned song as a favourite and gives the
 * view the total count and the songs.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;
import com.dorvilia.android.mvp.view.fragment.BaseSongList_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import rx.functions.Func1;

import timber.log.Timber;

public class Favourites_MvpPresenter extends BaseSongList_MvpPresenter<BaseSongList_MvpView> {

    /**
     * Every song in this response comes from the favourites request, so each is flagged true, and
     * the same response object is changed in place and returned.
     */
    protected Func1<SongsResponse, SongsResponse> checkFavourites = new Func1<SongsResponse, SongsResponse>() {
        @Override
        public SongsResponse call(SongsResponse songsResponse) {
            for (Song song : songsResponse.getSongs()) {
                song.setFavourite(true);
            }

            return songsResponse;
        }
    };

    @Inject
    public Favourites_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration realmConfiguration) {
        super(dataManager, rxManager, realmConfiguration);
    }

    @Override
    public void fetchSongs(SearchRequest request) {
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA).first()
                .flatMap((AuthData data) -> dataManager.get(DataManager.Remote.FAVOURITES, new AuthRequiredRequest<>(new RefreshTokenRequest(data.getRefreshToken(), data.getUserId()), request)))
                .doOnError(e -> {
                    Timber.d(e.getMessage());
                    getMvpView().onSongsFailed();
                })
                .map(this.checkFavourites)
                .subscribe(SafeOnNext.with((SongsResponse response) -> {
                    // The total count is shown before the list itself is delivered.
                    getMvpView().showTotalSongCount(response.getTotalCount());
                    getMvpView().onSongsReceived(response.getSongs());
                })));
    }

}
