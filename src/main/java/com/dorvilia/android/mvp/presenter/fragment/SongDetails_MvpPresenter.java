/*
 * Shows one song's details alongside a list of related songs, fetching both through the data
 * manager and flagging any that appear in the favourites list before passing them to the view.
 * fetchSongDetails records the song id, fetches that song, marks it favourite when a FavouriteSong
 * shares its id, and hands it to onSongDetailsReceived. fetchSongs fetches matching songs, drops
 * the one whose id equals the recorded songId, applies the inherited favourites check, and reports
 * the total minus one. Because filtering reads songId, fetchSongDetails must run first; until then
 * songId is 0 and only a song with id 0 would be removed.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;
import com.dorvilia.android.mvp.view.fragment.SongDetails_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import rx.functions.Func1;

import timber.log.Timber;

public class SongDetails_MvpPresenter extends BaseSongList_MvpPresenter<SongDetails_MvpView> {

    /**
     * Id of the song whose details are shown, written by fetchSongDetails and read by
     * filterOriginal; it stays 0 until the first call.
     */
    private long songId;

    @Inject
    public SongDetails_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration config) {
        super(dataManager, rxManager, config);
    }

    /**
     * Sets the favourite flag on a single song when any FavouriteSong in the inherited favourites
     * list has the same id, stopping at the first match; the flag is left untouched otherwise, and
     * no check happens while favourites is null.
     */
    protected Func1<Song, Song> checkFavourite = song -> {
        if (favourites != null) {
            for (FavouriteSong fs : favourites) {
                if (fs.getId() == song.getId()) {
                    song.setFavourite(true);
                    break;
                }
            }
        }
        return song;
    };

    // Removes the song whose details are shown from the list of related songs
    protected Func1<SongsResponse, SongsResponse> filterOriginal = songsResponse -> {
        for (int i = 0; i < songsResponse.getSongs().size(); i++) {
            if (songsResponse.getSongs().get(i).getId() == songId) {
                // Removing by index inside the loop is only sound because the break follows at
                // once, so just the first matching entry is dropped.
                songsResponse.getSongs().remove(i);
                break;
            }
        }

        return songsResponse;
    };

    @Override
    public void fetchSongs(SearchRequest searchRequest) {
        if (searchRequest != null) {

            // Errors are logged and reported through onSongsFailed; the maps then run in order, so
            // the shown song is removed before favourites are flagged.
            rxManager.manage(dataManager.get(DataManager.Remote.GET_SONGS, searchRequest)
                    .doOnError(throwable -> {
                        Timber.d(throwable.getMessage());
                        getMvpView().onSongsFailed();
                    })
                    .map(filterOriginal)
                    .map(checkFavourites)
                    .subscribe(SafeOnNext.with(response -> {
                                // One is subtracted to account for the shown song removed above,
                                // so a server total of 12 is displayed as 11.
                                getMvpView().showTotalSongCount(response.getTotalCount() - 1);
                                getMvpView().onSongsReceived(response.getSongs());
                            })
                    )
            );
        }
    }

    public void fetchSongDetails(long songId) {

        // Stored before the request so a later fetchSongs can exclude this song from its results.
        this.songId = songId;

        rxManager.manage(dataManager.get(DataManager.Remote.SONG_DETAILS, songId)
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                })
                .map(checkFavourite)
                .subscribe(SafeOnNext.with(
                        response -> {
                            getMvpView().onSongDetailsReceived(response);
                        }))
        );
    }

}
