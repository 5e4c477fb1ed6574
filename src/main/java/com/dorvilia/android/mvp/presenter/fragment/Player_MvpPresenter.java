/*
 * Presents a player screen: on attach it opens a Realm from the injected configuration, starts the
 * RxManager and subscribes to the local song queue, so each emitted list reaches the view.
 * addFavourite and removeFavourite read the stored auth data once and send an authenticated remote
 * request. On a response they record or delete the song as a FavouriteSong in that same Realm,
 * then tell the view by slug. Every stream shares the realm field, so it is usable only between
 * onPostAttach and onPreDetach; onPreDetach detaches the RxManager and then closes the realm.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.RealmAction;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Player_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class Player_MvpPresenter extends Mvp.BasePresenter<Player_MvpView> {
    private final DataManager dataManager;
    private final RxManager rxManager;
    private final RealmConfiguration realmConfiguration;

    private Realm realm;

    @Inject
    public Player_MvpPresenter(DataManager dataManager, RxManager rxManager,
                               @Named("db") RealmConfiguration realmConfiguration) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    protected void onPostAttach(Player_MvpView mvpView) {
        // The Realm is opened on attach rather than in the constructor, so each attach gets its
        // own instance for onPreDetach to close; the queue query and both favourite writes use it.
        realm = Realm.getInstance(realmConfiguration);
        rxManager.onAttached();
        attachSongQueueHook();
    }

    public void attachSongQueueHook() {
        // Queue updates are subscribed and observed on the main thread. Errors are only logged at
        // debug level and the completion handler does nothing, so after a failure the view keeps
        // the last queue it received.
        rxManager.manage(dataManager.get(DataManager.Local.SONG_QUEUE, realm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (songs) -> getMvpView().onSongQueueUpdated(songs) ,
                        (Throwable throwable) ->  Timber.d( throwable.getMessage() ),
                        () -> {}
                )
        );
    }

    public void addFavourite(String slug, long songId) {
        // The add request carries a list of ids, here a single element holding songId, while
        // removeFavourite sends the bare id.
        List<Long> request = new ArrayList<>();
        request.add(songId);

        // first() takes only the current auth data, so a later change to it does not send the
        // request again; its refresh token and user id wrap the payload.
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap((AuthData data) ->
                        dataManager.get(
                                DataManager.Remote.ADD_FAVOURITE,
                                new AuthRequiredRequest<>(new RefreshTokenRequest(data.getRefreshToken(), data.getUserId()), request)
                        )
                )
                .doOnError( (throwable) -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(addFavouriteResponse -> {
                    // The local favourite is written only after the remote call emits a response,
                    // so on a remote error the stored state is left as it was.
                    dataManager.get(DataManager.Local.Store.ADD_FAVOURITE).call(new RealmAction<>(realm, new FavouriteSong(songId)));
                    getMvpView().onFavouriteAdded(slug);
                }))
        );
    }

    public void removeFavourite(String slug, long songId) {
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap((AuthData data) ->
                        dataManager.get(
                                DataManager.Remote.REMOVE_FAVOURITE,
                                new AuthRequiredRequest<>(new RefreshTokenRequest(data.getRefreshToken(), data.getUserId()), songId)
                        )
                )
                .doOnError( (throwable) -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(removeFavouriteResponse -> {
                    dataManager.get(DataManager.Local.Store.REMOVE_FAVOURITE).call(new RealmAction<>(realm, new FavouriteSong(songId)));
                    getMvpView().onFavouriteRemoved(slug);
                }))
        );
    }

    @Override
    protected void onPreDetach() {
        // onDetached runs while the realm is still open, and the realm is closed only after it.
        rxManager.onDetached();
        realm.close();
    }
}
