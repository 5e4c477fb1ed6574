/*
 * Supplies the player's queue as MediaMetadataCompat tracks, built from a song queue stored in
 * Realm and extended page by page. The constructor opens a Realm and subscribes to three
 * DataManager streams: queue info, queued songs and favourites. Their latest values are kept in
 * fields, and each queue emission asks the provider, when one is set, to retrieve media again.
 * loadNextQueuePage picks a source by queue type, marks favourites and appends the page to the
 * stored queue, which flows back through the queue hook. release detaches the subscriptions and
 * closes the Realm.
 */
package com.dorvilia.android.player.model;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.RealmAction;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;
import com.dorvilia.android.player.playback.QueueManager;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class MusicSource implements MusicProviderSource {

    /**
     * Custom metadata keys under which buildFromSong stores the slugs of the previous, next and
     * current song; an empty string marks a missing neighbour.
     */
    public static final String METADATA_KEY_PREVIOUS_SLUG = "com.dorvilia.android.player.model.MusicSource.METADATA_KEY_PREVIOUS_SLUG";
    public static final String METADATA_KEY_NEXT_SLUG = "com.dorvilia.android.player.model.MusicSource.METADATA_KEY_NEXT_SLUG";
    public static final String METADATA_KEY_CURRENT_SLUG = "com.dorvilia.android.player.model.MusicSource.METADATA_KEY_CURRENT_SLUG";

    private Context context;
    private MusicProvider provider;
    private RxManager rxManager;
    private DataManager dataManager;
    private RealmConfiguration realmConfiguration;
    /**
     * Opened in the constructor and used by the queue and favourites queries and by
     * ADD_TO_SONG_QUEUE; closed in release.
     */
    private Realm realm;
    /**
     * Starts empty and is replaced as a whole by each queue emission; its size is both the offset
     * of the next page and the base for new queue ids.
     */
    private List<SongToPlay> songs;
    private RealmResults<FavouriteSong> favourites;
    /**
     * Blocks overlapping page fetches: set before a request, cleared by the store callback or by
     * nextPageErrorAction.
     */
    private boolean isLoadingMore;
    /**
     * Null until the first queue-info emission; loadNextQueuePage does nothing while it is null.
     */
    private QueueInfo songQueueInfo;

    public MusicSource(
            MusicProvider provider,
            Context context,
            RealmConfiguration realmConfiguration,
            RxManager rxManager,
            DataManager dataManager
    ) {
        this.context = context;
        this.provider = provider;
        this.rxManager = rxManager;
        this.dataManager = dataManager;
        this.realmConfiguration = realmConfiguration;
        this.realm = Realm.getInstance(realmConfiguration);
        this.songs = new ArrayList<>();

        // The hooks are attached only after onAttached, and each subscription is handed to
        // rxManager so onDetached in release can end it.
        rxManager.onAttached();
        attachSongQueueInfoHook();
        attachSongQueueHook();
        attachFavouritesHook();
    }

    public void attachSongQueueInfoHook() {
        rxManager.manage(
                dataManager.get(DataManager.Local.SONG_QUEUE_INFO)
                        .doOnError(throwable -> Timber.d(throwable.getMessage()))
                        .subscribe(SafeOnNext.with(queueInfo -> this.songQueueInfo = queueInfo))
        );
    }

    public void attachSongQueueHook() {
        // Emissions are observed on the main thread, so songs is swapped and retrieveMedia runs
        // there.
        rxManager.manage(
                dataManager.get(DataManager.Local.SONG_QUEUE, realm)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> Timber.d(throwable.getMessage()))
                        .subscribe(SafeOnNext.with(songsToPlay -> {
                            this.songs = songsToPlay;
                            if (provider != null) {
                                provider.retrieveMedia();
                            }
                        }))
        );
    }

    public void attachFavouritesHook() {
        // Only loaded results pass the filter, so favourites stays null until the first loaded
        // emission and checkFavourites leaves songs unmarked until then.
        rxManager.manage(
                dataManager.get(DataManager.Local.GET_FAVOURITES, realm)
                .filter(realmResults -> realmResults.isLoaded())
                .doOnError(throwable -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(favourites -> this.favourites = favourites))
        );
    }

    @Override
    public Iterator<MediaMetadataCompat> iterator() {
        ArrayList<MediaMetadataCompat> tracks = new ArrayList<>();
        SongToPlay previousSong;
        SongToPlay currentSong;
        SongToPlay nextSong;

        // Each track carries its neighbours' slugs: for a queue A, B, C, A gets previous "" and
        // next B, B gets A and C, and C gets B and "". A single song gets two empty slugs.
        for (int i = 0, count = songs.size(); i < count; i++) {
            previousSong = null;
            nextSong = null;
            currentSong = songs.get(i);
            if(i > 0) {
                previousSong = songs.get(i - 1);
            }
            if(i < (count - 1)) {
                nextSong = songs.get(i + 1);
            }
            tracks.add(buildFromSong(currentSong, previousSong == null ? "" : previousSong.getSlug(), nextSong == null ? "" : nextSong.getSlug()));
        }
        return tracks.iterator();
    }

    /**
     * Marks matching songs in place and returns the same list; each song stops scanning favourites
     * at its first id match, so cost is at most songs times favourites.
     */
    protected Func1<List<Song>, List<Song>> checkFavourites = songs -> {
        if (favourites != null) {
            for (Song song: songs) {
                for (FavouriteSong favouriteSong: favourites) {
                    if (favouriteSong.getId() == song.getId()) {
                        song.setFavourite(true);
                        break;
                    }
                }
            }
        }
        return songs;
    };

    private MediaMetadataCompat buildFromSong(SongToPlay song, String previous, String next) {
        String title = song.getTitle();
        String artist = song.getArtist();
        String genre = song.getGenre();
        String slug = song.getSlug();
        // A 215-second song becomes 215000 ms; the 1000L literal makes the product a long.
        long duration = song.getDuration() * 1000L; // Songs request duration in seconds
        // The media id is the decimal form of the song id, which getPathOf takes back as a long.
        String mediaId = Long.toString(song.getSongId());

        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, genre)
                .putString(METADATA_KEY_PREVIOUS_SLUG, previous)
                .putString(METADATA_KEY_NEXT_SLUG, next)
                .putString(METADATA_KEY_CURRENT_SLUG, slug)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .build();
    }

    /**
     * Linear scan of the current queue: returns the URL of the first song with this id, or an
     * empty string when none matches.
     */
    public String getPathOf(long id) {
        for (SongToPlay song: songs) {
            if (song.getSongId() == id) {
                return song.getFullUrl();
            }
        }
        return "";
    }

    /**
     * Shared by all four page sources, so any failed fetch clears isLoadingMore and a later call
     * can try again.
     */
    private Action1<Throwable> nextPageErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Timber.d(throwable.getMessage());
            isLoadingMore = false;
        }
    };

    /**
     * Fetches only when more songs exist than are queued and no fetch is running: with a total of
     * 45 and 20 queued, the request asks from offset 20; once 45 are queued, calls do nothing.
     */
    public void loadNextQueuePage(final QueueManager manager) {
        if (songQueueInfo != null
                && songs != null
                && songQueueInfo.getTotalCount() > songs.size() && !isLoadingMore) {
            Timber.d("Fetching next queue page.");
            isLoadingMore = true;
            // The offset is set on the result of copyOf, not on the request held in songQueueInfo.
            SearchRequest searchRequest = SearchRequest.copyOf(songQueueInfo.getSearchRequest());
            searchRequest.setOffset(songs.size());
            rxManager.manage(
                    getPageObservable(searchRequest)
                            .map(checkFavourites)
                            .subscribe(SafeOnNext.with(songList -> {
                                List<SongToPlay> songsToPlay = new ArrayList<SongToPlay>();
                                for (int i = 0; i < songList.size(); i++) {
                                    // New ids continue from the queue's size when the page
                                    // arrives: with 20 queued, a page of 10 gets ids 20 to 29.
                                    int id = songs.size() + i;
                                    songsToPlay.add(new SongToPlay(id, songList.get(i)));
                                }
                                // The page is not added to songs here; it reaches songs through
                                // the SONG_QUEUE hook after the store, whose callback clears
                                // isLoadingMore.
                                dataManager.get(DataManager.Local.Store.ADD_TO_SONG_QUEUE)
                                        .call(new RealmAction(
                                                realm,
                                                songsToPlay,
                                                () -> {
                                                    isLoadingMore = false;
                                                }
                                        ));
                            }))
            );

        }
    }


    /**
     * Needs songQueueInfo to be set; a type matching no case yields null.
     */
    public Observable<List<Song>> getPageObservable(SearchRequest searchRequest) {
        // The queue type selects the source the next page is fetched from
        switch (songQueueInfo.getType()) {
            case QueueInfo.TYPE_SEARCH:
                return dataManager.get(DataManager.Remote.GET_SONGS, searchRequest)
                        .doOnError(nextPageErrorAction)
                        .map((Func1<SongsResponse, List<Song>>) songsResponse -> songsResponse.getSongs());
            case QueueInfo.TYPE_FAVOURITES:
                // Reads auth data only once through first(), then sends its refresh token and user
                // id together with the search request.
                return
                        dataManager.get(DataManager.Local.AUTH_DATA)
                                .first()
                                .flatMap((Func1<AuthData, Observable<SongsResponse>>) authData ->
                                        dataManager.get(
                                                DataManager.Remote.FAVOURITES,
                                                new AuthRequiredRequest(
                                                        new RefreshTokenRequest(authData.getRefreshToken(), authData.getUserId())
                                                        , searchRequest)
                                        )
                                )
                                .doOnError(nextPageErrorAction)
                                .map(songsResponse -> songsResponse.getSongs());
            case QueueInfo.TYPE_POPULAR:
                return dataManager.get(DataManager.Remote.SEARCH_POPULAR, searchRequest)
                        .doOnError(nextPageErrorAction)
                        .map((Func1<SongsResponse, List<Song>>) songsResponse -> songsResponse.getSongs());
            case QueueInfo.TYPE_PLAYLIST:
                return dataManager.get(DataManager.Remote.GET_PLAYLIST_SONGS, searchRequest)
                        .doOnError(nextPageErrorAction)
                        .map((Func1<Playlist, List<Song>>) songsResponse -> songsResponse.getSongs());
        }
        return null;
    }

    /**
     * Subscriptions are detached before the Realm is closed, so hooks that query the Realm are
     * ended first.
     */
    public void release() {
        rxManager.onDetached();
        realm.close();
    }

}
