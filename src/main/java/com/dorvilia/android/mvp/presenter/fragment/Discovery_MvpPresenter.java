/*
 * Presenter for a discovery screen that moves song fetches, queue saving and favouriting between
 * its view and the DataManager. A Realm instance is opened in onPostAttach and closed in
 * onPreDetach, so realm can only be used between those two calls, and saveQueue and addFavourite
 * need the view attached first. Remote calls are passed to rxManager.manage and answer through
 * view callbacks, while failures are only logged with Timber.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.RealmAction;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Discovery_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class Discovery_MvpPresenter extends Mvp.BasePresenter<Discovery_MvpView> {

    protected final RxManager rxManager;
    protected final DataManager dataManager;
    protected final RealmConfiguration realmConfiguration;

    /**
     * Not final, because each attach opens a new instance here and each detach closes it.
     */
    protected Realm realm;

    @Inject
    public Discovery_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration realmConfiguration) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    protected void onPostAttach(Discovery_MvpView view) {
        this.rxManager.onAttached();
        this.realm = Realm.getInstance(realmConfiguration);
    }

    public void fetchSongs() {
        // No request is made here: the view gets an empty list, and real songs reach it only
        // through fallbackFetchSongs.
        getMvpView().onSongsReceived(Collections.<Song>emptyList());
    }

    public void fallbackFetchSongs(SearchRequest searchRequest) {
        // doOnError only logs, so the view gets no failure callback from this path.
        rxManager.manage(dataManager
                .get(DataManager.Remote.SEARCH_POPULAR, searchRequest)
                .doOnError(throwable -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with((SongsResponse response) ->
                        getMvpView().onFallbackSongsReceived(response.getSongs()))));
    }

    public void saveQueue(Song song) {
        // The queue-info store is called with null before the queue is written, and the new queue
        // is a one-element list holding SongToPlay(0, song).
        dataManager.get(DataManager.Local.Store.SONG_QUEUE_INFO).call(null);
        dataManager.get(DataManager.Local.Store.SONG_QUEUE).call(
                new RealmAction<>(realm, Arrays.asList(new SongToPlay(0, song)), new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The success callback can run after the view has gone, so attachment is
                        // checked before the view is used.
                        if (isViewAttached()) {
                            getMvpView().onQueueSaved(song);
                        }
                    }
                }));
    }

    public void addFavourite(final Song song) {
        // The remote call takes a list of ids, and here it holds only this song's id.
        List<Long> request = new ArrayList<>();
        request.add(song.getId());
        // first() takes a single AuthData emission, and its refresh token and user id wrap the id
        // list in an AuthRequiredRequest.
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA).first()
                .flatMap((AuthData data) -> dataManager.get(DataManager.Remote.ADD_FAVOURITE,
                        new AuthRequiredRequest<>(
                                new RefreshTokenRequest(data.getRefreshToken(), data.getUserId()),
                                request)))
                .doOnError(e -> Timber.d(e.getMessage()))
                .subscribe(SafeOnNext.with((Void addFavouriteResponse) -> {
                    // The local FavouriteSong row is written only after the remote add succeeds,
                    // and it uses the realm of the current attach.
                    getMvpView().onSongAddedToFavourites(song);
                    dataManager.get(DataManager.Local.Store.ADD_FAVOURITE)
                            .call(new RealmAction<>(realm, new FavouriteSong(song.getId())));
                })));
    }

    @Override
    protected void onPreDetach() {
        // Closes the realm opened in onPostAttach, and a later attach opens a new one.
        this.rxManager.onDetached();
        this.realm.close();
    }

}
