/*
 * Runs a playlist details screen: it loads a playlist's songs from the remote source, marks the
 * ones in the favourites list, and sends the results to the view. It also edits the playlist,
 * removes a song and deletes the playlist. Each of those three actions reads the stored auth data
 * once and wraps its refresh token and user id around the request payload before the remote call.
 * Every chain logs errors and reports them to the view, and each subscription is passed to
 * rxManager.manage.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import android.support.v4.util.Pair;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.EditPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.mvp.view.fragment.PlaylistDetails_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import rx.functions.Func1;

import timber.log.Timber;

public class PlaylistDetails_MvpPresenter extends BaseSongList_MvpPresenter<PlaylistDetails_MvpView> {
    @Inject
    public PlaylistDetails_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration realmConfiguration) {
        super(dataManager, rxManager, realmConfiguration);
    }

    @Override
    public void fetchSongs(SearchRequest searchRequest) {
        // On error, doOnError tells the view onSongsFailed, and the map and subscriber never run
        // for that chain.
        rxManager.manage(dataManager.get(DataManager.Remote.GET_PLAYLIST_SONGS, searchRequest)
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    getMvpView().onSongsFailed();
                })
                .map(checkFavourites)
                .subscribe(SafeOnNext.with(response -> {
                    // The view gets the total count first, then the playlist details, then the
                    // song list, all from the same favourite-marked response.
                    getMvpView().showTotalSongCount(response.getTotalCount());
                    getMvpView().onPlaylistDetailsReceived(response);
                    getMvpView().onSongsReceived(response.getSongs());
                })));
    }

    public void editPlaylist(String playlistSlug, String name, String description) {
        // first() makes the edit run once even if the local auth source keeps emitting; if that
        // source completes empty, first() errors and the failure reaches the view.
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap(authData -> dataManager.get(DataManager.Remote.EDIT_PLAYLIST,
                        new AuthRequiredRequest<>(new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId()),
                                new Pair<>(playlistSlug, new EditPlaylistRequest(name, description)))))
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    getMvpView().onPlaylistUpdateFailed(throwable.getMessage());
                })
                .subscribe(SafeOnNext.with(playlist -> getMvpView().onPlaylistUpdated(playlist))));
    }

    /**
     * On success the view gets the songSlug that was passed in, not anything read from the
     * response.
     */
    public void removeSong(String playlistSlug, String songSlug) {
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap(authData -> dataManager.get(DataManager.Remote.REMOVE_PLAYLIST_SONG,
                        new AuthRequiredRequest<>(new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId()),
                                new Pair<>(playlistSlug, songSlug))))
                .doOnError(throwable -> {
                    // A failed removal keeps the row, and the view shows the failure.
                    Timber.d(throwable.getMessage());
                    getMvpView().onPlaylistUpdateFailed(throwable.getMessage());
                })
                .subscribe(SafeOnNext.with(basicResponse -> getMvpView().onSongRemoved(songSlug))));
    }

    /**
     * The request payload here is the bare playlist slug rather than a Pair, unlike edit and
     * remove.
     */
    public void deletePlaylist(String playlistSlug) {
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap(authData -> dataManager.get(DataManager.Remote.DELETE_PLAYLIST,
                        new AuthRequiredRequest<>(new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId()), playlistSlug)))
                .doOnError(throwable -> {
                    // A failed delete does not call onPlaylistDeleted; the view shows the failure.
                    Timber.d(throwable.getMessage());
                    getMvpView().onPlaylistUpdateFailed(throwable.getMessage());
                })
                .subscribe(SafeOnNext.with(basicResponse -> getMvpView().onPlaylistDeleted())));
    }

    // Marks the playlist's songs that are among the loaded favourites.
    protected Func1<Playlist, Playlist> checkFavourites = playlist -> {
        // With no favourites loaded, the playlist passes through unchanged.
        if (favourites != null) {
            // The nested loops compare every song against the favourites until a match is found,
            // so 3 songs and 2 favourites take at most 6 comparisons.
            for (Song s : playlist.getSongs()) {
                for (FavouriteSong fs : favourites) {
                    if (fs.getId() == s.getId()) {
                        // The flag is only ever set to true here, never cleared; songs not in the
                        // list keep whatever flag the response gave them.
                        s.setFavourite(true);
                        break;
                    }
                }
            }
        }
        // Returns the same instance, with its songs changed in place.
        return playlist;
    };
}
