/*
 * Base presenter for song-list screens that keeps the songs' favourite flags in line with the
 * favourites stored in Realm. On attach it opens a Realm instance and subscribes to the stored
 * favourites; each time loaded results arrive it re-marks the view's songs and tells the view to
 * refresh. Subclasses fetch songs, and their responses can be passed through checkFavourites.
 * Adding or removing a favourite calls the remote API with the stored auth data first, then
 * mirrors the change locally. The realm field is opened in onPostAttach and closed in onPreDetach,
 * so calls that use it belong between the two.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.RealmAction;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.BaseSongList_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

public abstract class BaseSongList_MvpPresenter<T extends BaseSongList_MvpView> extends Mvp.BasePresenter<T> {

    protected final DataManager dataManager;

    protected final RxManager rxManager;

    protected final RealmConfiguration realmConfiguration;

    /**
     * Opened again on each attach and closed on detach; it is passed to every local favourites and
     * queue store action.
     */
    protected Realm realm;

    // Preloaded Realm objects
    protected RealmResults<FavouriteSong> favourites;

    public BaseSongList_MvpPresenter(DataManager dataManager, RxManager rxManager,
                                     RealmConfiguration realmConfiguration) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    protected void onPostAttach(T mvpView) {
        rxManager.onAttached();
        // The Realm instance must exist before attachFavouritesHook runs, because the hook passes
        // it to the favourites query.
        realm = Realm.getInstance(realmConfiguration);
        attachFavouritesHook();
    }

    public abstract void fetchSongs(SearchRequest request);

    public void attachFavouritesHook() {
        // Results that are not yet loaded are dropped by the filter. Each loaded emission replaces
        // the cached favourites and re-marks the songs the view currently shows.
        rxManager.manage(dataManager.<Realm, RealmResults<FavouriteSong>>get(DataManager.Local.GET_FAVOURITES, realm)
                .filter(result -> result.isLoaded())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(favourites -> {
                    this.favourites = favourites;
                    refreshFavouritesData(getMvpView().getSongs());
                    getMvpView().onDataRefreshed();
                })));
    }

    public void saveQueue(List<Song> songs, Song songToStart, QueueInfo queueInfo) {
        List<SongToPlay> songsToPlay = new ArrayList<>();
        // Each song keeps its list index as its queue position, so three songs are stored at
        // positions 0, 1 and 2 in their original order.
        for (int i = 0; i < songs.size(); i++) {
            songsToPlay.add(new SongToPlay(i, songs.get(i)));
        }

        dataManager.get(DataManager.Local.Store.SONG_QUEUE_INFO).call(queueInfo);
        dataManager.get(DataManager.Local.Store.SONG_QUEUE).call(new RealmAction<>(realm, songsToPlay, () -> {
            // The store callback can arrive after the view has detached, so the view is only
            // notified while it is still attached.
            if (isViewAttached()) {
                getMvpView().onSongQueueUpdated(songToStart);
            }
        }));
    }

    /**
     * Each flag is cleared before the scan, so a song that is no longer a favourite is unmarked.
     * The cost is songs times favourites. While favourites is still null, the songs are left
     * unchanged.
     */
    public void refreshFavouritesData(List<Song> songs) {
        if (favourites != null) {
            for (Song song : songs) {
                song.setFavourite(false);
                for (FavouriteSong fav : favourites) {
                    if (fav.getId() == song.getId()) {
                        song.setFavourite(true);
                        break;
                    }
                }
            }
        }
    }

    public void addFavourite(final Song song) {
        final List<Long> request = new ArrayList<>();
        request.add(song.getId());

        // Only the first auth value is used; its refresh token and user id wrap the request. The
        // local Realm copy is written only after the remote call emits, so a failed call is logged
        // and leaves local data unchanged.
        rxManager.manage(dataManager.<AuthData>get(DataManager.Local.AUTH_DATA).first()
                .flatMap(data -> dataManager.get(DataManager.Remote.ADD_FAVOURITE, new AuthRequiredRequest<>(
                        new RefreshTokenRequest(data.getRefreshToken(), data.getUserId()), request)))
                .doOnError(throwable -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(addFavouriteResponse -> {
                    getMvpView().onSongAddedToFavourites(song);
                    dataManager.get(DataManager.Local.Store.ADD_FAVOURITE).call(new RealmAction<>(
                            realm, new FavouriteSong(song.getId())));
                })));
    }

    public void removeFavourite(Song song) {
        rxManager.manage(dataManager.<AuthData>get(DataManager.Local.AUTH_DATA).first()
                .flatMap(data -> dataManager.get(DataManager.Remote.REMOVE_FAVOURITE,
                        new AuthRequiredRequest<>(new RefreshTokenRequest(data.getRefreshToken(), data.getUserId()),
                                song.getId())))
                .doOnError(throwable -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(removeFavouriteResponse -> {
                    // As with adding, the view is told and Realm is updated only after the remote
                    // removal emits a response.
                    getMvpView().onSongRemovedFromFavourites(song);
                    dataManager.get(DataManager.Local.Store.REMOVE_FAVOURITE).call(new RealmAction<>(
                            realm, new FavouriteSong(song.getId())));
                })));
    }

    // Marks the songs of a response that are among the stored favourites
    protected Func1<SongsResponse, SongsResponse> checkFavourites = result -> {
        // Unlike refreshFavouritesData, this only sets flags to true and never clears them, so it
        // relies on songs in a fresh response arriving unmarked.
        if (favourites != null) {
            for (Song song : result.getSongs()) {
                for (FavouriteSong fav : favourites) {
                    if (fav.getId() == song.getId()) {
                        song.setFavourite(true);
                        break;
                    }
                }
            }
        }
        return result;
    };

    @Override
    protected void onPreDetach() {
        // RxManager is told of the detach before the Realm instance used by the favourites hook
        // and store actions is closed.
        rxManager.onDetached();
        realm.close();
    }
}
