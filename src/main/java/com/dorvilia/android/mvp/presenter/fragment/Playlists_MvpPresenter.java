/*
 * Presents a user's playlists: it fetches them, creates one by name and adds a song to one,
 * reporting each outcome to the attached Playlists_MvpView. Every request reads the first stored
 * auth data item, then sends the specific request wrapped with that item's refresh token and user
 * id in an AuthRequiredRequest through dataManager. Failures are logged and routed to the view's
 * failure callback, and results go to its success callback. Each subscription is handed to
 * rxManager, which is also told when the view attaches and detaches.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import android.content.Context;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.ApiProvider;
import com.dorvilia.android.data.remote.api.request.AddSongsToPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.CreatePlaylistRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Playlists_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class Playlists_MvpPresenter extends Mvp.BasePresenter<Playlists_MvpView> {

    /**
     * Source of both the stored auth data and the remote playlist calls, selected by DataManager
     * constants.
     */
    protected final DataManager dataManager;

    /**
     * Receives every subscription this presenter starts, together with the view attach and detach
     * signals.
     */
    protected final RxManager rxManager;

    @Inject
    public Playlists_MvpPresenter(DataManager data, RxManager rxManager) {
        this.dataManager = data;
        this.rxManager = rxManager;
    }

    @Override
    protected void onPostAttach(Playlists_MvpView view) {
        // Keeps rxManager in step with the view lifecycle, paired with onDetached below.
        rxManager.onAttached();
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
    }

    public void getPlaylists() {
        // first() limits the chain to one auth data item, so a call sends exactly one request even
        // if the stored value emits again. If that source completes empty, first() errors and the
        // view gets onPlaylistsFailed.
        final Subscription s = dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap(authData -> dataManager
                        .get(DataManager.Remote.GET_PLAYLISTS, new AuthRequiredRequest<>(
                                new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId()),
                                SearchRequest.getPlaylists())))
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    // doOnError sits upstream of subscribe, so it sees errors from loading auth
                    // data or from the remote call, but not exceptions thrown by
                    // onPlaylistsFetched.
                    getMvpView().onPlaylistsFailed();
                })
                .subscribe(SafeOnNext.with(response -> getMvpView().onPlaylistsFetched(response.getPlaylists())));
        // The subscription goes to rxManager alongside the lifecycle signals it already receives.
        rxManager.manage(s);
    }

    public void addPlaylist(String name) {
        final Subscription s = dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap(authData -> dataManager.get(DataManager.Remote.CREATE_PLAYLIST, new AuthRequiredRequest<>(
                        new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId()),
                        new CreatePlaylistRequest(name))))
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    // Unlike getPlaylists, this passes the error message on, so the view can show
                    // why creation failed.
                    getMvpView().onPlaylistCreateFailed(throwable.getMessage());
                })
                .subscribe(SafeOnNext.with(response -> getMvpView().onPlaylistCreated(response)));
        rxManager.manage(s);
    }

    /**
     * context is used only to format the already-added message, which names the playlist.
     */
    public void addToPlaylist(Context context, Playlist playlist, String song) {
        final Subscription s = dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap(authData -> dataManager.get(DataManager.Remote.ADD_SONG_TO_PLAYLIST, new AuthRequiredRequest<>(
                        new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId()),
                        new AddSongsToPlaylistRequest(playlist.getSlug(), song))))
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    // Other errors than ApiException, such as network failures or missing auth
                    // data, reach the view with their raw message.
                    if (throwable instanceof ApiProvider.ApiException) {
                        // 409: the song is already in this playlist
                        if (((ApiProvider.ApiException) throwable).errorCode == 409) {
                            getMvpView().onAddToPlaylistFailed(context.getString(R.string.add_playlist_err_already_added, playlist.getName()));
                        } else {
                            // For example, an ApiException with errorCode 500 lands here, and the
                            // view gets its raw message.
                            getMvpView().onAddToPlaylistFailed(throwable.getMessage());
                        }
                    } else {
                        getMvpView().onAddToPlaylistFailed(throwable.getMessage());
                    }
                })
                .subscribe(SafeOnNext.with(response -> getMvpView().onAddedToPlaylist(playlist)));
        rxManager.manage(s);
    }
}
