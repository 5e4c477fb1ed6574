/*
 * Turns the calls of a Retrofit-backed music API into named provisions that a provider framework
 * serves by key. Each provision builds an Rx chain: call the API, move the work to the IO
 * scheduler and deliver it on the Android main thread, then unwrap the Retrofit Result. A failed
 * Result becomes an ApiException or a ConnectionException, and a NoConnection event is posted when
 * the device is offline. Calls that need a user first request a refresh token through the
 * REFRESH_TOKEN provision and then use its full access token. Register, login and refresh
 * responses are also saved as AuthData in the AUTH_DATA local store.
 */
package com.dorvilia.android.data.remote.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.Pair;

import com.bartoszlipinski.dataprovider.ObservableProvision;
import com.bartoszlipinski.dataprovider.Provider;
import com.dorvilia.android.dagger.qualifier.ApplicationContext;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.remote.api.request.AddSongsToPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.CreatePlaylistRequest;
import com.dorvilia.android.data.remote.api.request.EditPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.LoginRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.RegisterRequest;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.data.remote.api.response.ErrorResponse;
import com.dorvilia.android.data.remote.api.response.GenresResponse;
import com.dorvilia.android.data.remote.api.response.GetPlaylistsResponse;
import com.dorvilia.android.data.remote.api.response.LoginResponse;
import com.dorvilia.android.data.remote.api.response.MoodsResponse;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;
import com.dorvilia.android.data.remote.utils.Results;
import com.dorvilia.android.events.NoConnection;
import com.dorvilia.android.utils.rx.RegardlessOfSubscription;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lives as a single injected instance, so the transformer and the Retrofit instance used for error
 * conversion are shared by every provision it registers.
 */
@Singleton
public class ApiProvider extends Provider {

    /**
     * Retrofit interface that every provision calls, with one method per endpoint.
     */
    private final DorviLiaApi dorviLiaApi;
    /**
     * Kept only so error bodies can be parsed with the same converter configuration that the API
     * uses for normal bodies.
     */
    private final Retrofit retrofit;
    /**
     * Application context used only to reach the connectivity service when a call fails.
     */
    private final Context context;

    /**
     * One raw-typed instance shared by all chains: upstream work runs on the IO scheduler and
     * results arrive on the main thread. applySchedulers casts it to the element type each caller
     * needs, which is sound because the lambda never touches the elements.
     */
    private final Observable.Transformer<?, ?> SCHEDULERS_TRANSFORMER = observable ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    @Inject
    public ApiProvider(@ApplicationContext Context context,
                       DorviLiaApi dorviLiaApi,
                       @Named("api") Retrofit retrofit) {
        this.dorviLiaApi = dorviLiaApi;
        this.retrofit = retrofit;
        this.context = context;
    }

    <T> Observable.Transformer<T, T> applySchedulers() {
        //noinspection unchecked
        return (Observable.Transformer<T, T>) SCHEDULERS_TRANSFORMER;
    }

    /**
     * Used for endpoints with no useful body, such as add, remove and delete. It throws on failure
     * and otherwise emits null as the Void value, so subscribers get exactly one onNext per
     * successful call.
     */
    Func1<Result<?>, Void> resultWithoutBody() {
        return result -> {
            checkIfIsFailure(result, false);

            return null;
        };
    }

    <T> Func1<Result<T>, T> resultWithBody() {
        // Unwraps the successful response body. The body check is turned on here so that a
        // body-carrying call is judged by the Results predicate before response().body() is read.
        return result -> {
            checkIfIsFailure(result, true);

            return result.response().body();
        };
    }

    /**
     * Runs inside map, so anything thrown here reaches the subscriber as onError. It returns
     * normally only when the Results predicate does not report a failure.
     */
    private void checkIfIsFailure(Result<?> result, boolean withBodyCheck) {
        // The predicate comes from Results, and withBodyCheck tells it whether body presence
        // should count in its decision.
        if (Results.isFailure(withBodyCheck).call(result)) {
            ErrorResponse error = null;
            // A Result that holds only a transport error has no response. In that case error stays
            // null and the method goes straight to the connectivity check and ConnectionException.
            if (result.response() != null && result.response().errorBody() != null) {
                // Asks Retrofit for the converter registered for ErrorResponse. The empty
                // annotation array means no method annotations affect the converter choice.
                Converter<ResponseBody, ErrorResponse> errorConverter =
                        retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
                try {
                    error = errorConverter.convert(result.response().errorBody());
                    // A per-field message replaces the general one, using only the first entry.
                    // For example, fields [{text: "name taken"}, {text: "too short"}] produce the
                    // message "name taken".
                    if (error.getFields() != null && !error.getFields().isEmpty()) {
                        error.setMessage(error.getFields().get(0).getText());
                    }
                } catch (IOException e) {
                    error = new ErrorResponse();
                    error.setMessage("error while retrieving error");
                }
            }

            // Only a non-zero status code from the server counts as an API error. For example, a
            // parsed body with statusCode 404 and message "not found" throws ApiException(404,
            // "not found"). A null error or a zero code falls through to the connection path
            // below.
            if (error != null && error.getStatusCode() != 0) {
                throw new ApiException(error.getStatusCode(), error.getMessage());
            }

            // The NoConnection event is posted only when the device reports no connected network.
            // ConnectionException is thrown on the next line in both cases.
            if (!isNetworkAvailable()) {
                EventBus.getDefault().post(new NoConnection());
            }

            throw new ConnectionException();
        }
    }

    /**
     * Asks ConnectivityManager for the active network. A null NetworkInfo, meaning no default
     * network, counts as unavailable, as does a network that exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each provision is registered under a DataManager.Remote key. Callers reach it through
     * getManager().get(key, request), which is also how the authenticated provisions below call
     * REFRESH_TOKEN.
     */
    @Override
    protected void initProvisions(Initializer initializer) {
            // Register, login and refresh share the same chain. After unwrapping, each response is
            // wrapped in AuthData and passed to the AUTH_DATA store through
            // RegardlessOfSubscription.doOnNext, so the saved tokens follow the last successful
            // call.
            initializer.provide(DataManager.Remote.REGISTER, new ObservableProvision<RegisterRequest, LoginResponse>() {
            @Override
            public Observable<LoginResponse> provide(RegisterRequest data) {
                return dorviLiaApi.register(data)
                        .compose(applySchedulers())
                        .map(resultWithBody())
                        .compose(RegardlessOfSubscription.doOnNext(
                                getManager().get(DataManager.Local.Store.AUTH_DATA),
                                (LoginResponse response) -> new AuthData(response)));
            }
        });

        // Same as register but with login credentials. A failed login throws before the store
        // step, so the stored AuthData is kept.
        initializer.provide(DataManager.Remote.LOGIN, new ObservableProvision<LoginRequest, LoginResponse>() {
            @Override
            public Observable<LoginResponse> provide(LoginRequest data) {
                return dorviLiaApi.login(data)
                        .compose(applySchedulers())
                        .map(resultWithBody())
                        .compose(RegardlessOfSubscription.doOnNext(
                                getManager().get(DataManager.Local.Store.AUTH_DATA),
                                (LoginResponse response) -> new AuthData(response)));
            }
        });

        // Every authenticated provision below calls this first. Each user call therefore also
        // issues a refresh request and overwrites the stored AuthData with the new tokens.
        initializer.provide(DataManager.Remote.REFRESH_TOKEN, new ObservableProvision<RefreshTokenRequest, LoginResponse>() {
            @Override
            public Observable<LoginResponse> provide(RefreshTokenRequest data) {
                return dorviLiaApi.refreshToken(data)
                        .compose(applySchedulers())
                        .map(resultWithBody())
                        .compose(RegardlessOfSubscription.doOnNext(
                                getManager().get(DataManager.Local.Store.AUTH_DATA),
                                (LoginResponse response) -> new AuthData(response)));
            }
        });

        // A parameterless provision, since the genre list takes no request data.
        initializer.provide(DataManager.Remote.FETCH_GENRES, new ObservableProvision.Simple<GenresResponse>() {
            @Override
            public Observable<GenresResponse> provide() {
                return dorviLiaApi.getGenres()
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // A parameterless provision that mirrors genres for the mood list.
        initializer.provide(DataManager.Remote.FETCH_MOODS, new ObservableProvision.Simple<MoodsResponse>() {
            @Override
            public Observable<MoodsResponse> provide() {
                return dorviLiaApi.getMoods()
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // Spreads the SearchRequest into separate query arguments: text query, paging, sort and
        // the genre, mood and artist filters. Sort order is not sent here.
        initializer.provide(DataManager.Remote.GET_SONGS, new ObservableProvision<SearchRequest, SongsResponse>() {
            @Override
            public Observable<SongsResponse> provide(SearchRequest data) {
                return dorviLiaApi.getSongs(data.getQ(), data.getLimit(), data.getOffset(),
                        data.getSort(), data.getGenres(), data.getMoods(), data.getArtists())
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });
        
        // Uses paging, sort and order plus timeframe and range. No text query or filters are sent
        // for the popularity listing.
        initializer.provide(DataManager.Remote.SEARCH_POPULAR, new ObservableProvision<SearchRequest, SongsResponse>() {
            @Override
            public Observable<SongsResponse> provide(SearchRequest data) {
                return dorviLiaApi.searchPopular(data.getLimit(), data.getOffset(), data.getSort(), 
                        data.getOrder(), data.getTimeframe(), data.getRange())
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // Like GET_SONGS but with a type argument and a different response type, SearchResponse
        // instead of SongsResponse.
        initializer.provide(DataManager.Remote.SEARCH, new ObservableProvision<SearchRequest, SearchResponse>() {
            @Override
            public Observable<SearchResponse> provide(SearchRequest data) {
                return dorviLiaApi.search(data.getType(), data.getQ(), data.getLimit(), 
                        data.getOffset(), data.getSort(), data.getGenres(), data.getMoods(), data.getArtists())
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // The request value is the artist identifier string passed straight to the endpoint.
        initializer.provide(DataManager.Remote.ARTIST_DETAILS, new ObservableProvision<String, Artist>() {
            @Override
            public Observable<Artist> provide(String data) {
                return dorviLiaApi.getArtistDetails(data)
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // The song is looked up by a numeric Long id.
        initializer.provide(DataManager.Remote.SONG_DETAILS, new ObservableProvision<Long, Song>() {
            @Override
            public Observable<Song> provide(Long data) {
                return dorviLiaApi.getSongDetails(data)
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // The refresh emission supplies the full access token, and flatMap then starts the
        // favourites call with it. If the refresh fails, its exception ends the chain and the
        // favourites call never runs.
        initializer.provide(DataManager.Remote.FAVOURITES,
                new ObservableProvision<AuthRequiredRequest<SearchRequest>, SongsResponse>() {
            @Override
            public Observable<SongsResponse> provide(AuthRequiredRequest<SearchRequest> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.getFavourites(response.getFullAccessToken(),
                                data.getRequest().getLimit(), data.getRequest().getOffset(),
                                data.getRequest().getSort(), data.getRequest().getOrder()))
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // The Nothing payload is a placeholder because this call needs only the token. The body is
        // a list of favourite song ids.
        initializer.provide(DataManager.Remote.FAVOURITES_IDS,
                new ObservableProvision<AuthRequiredRequest<DataManager.Nothing>, List<Integer>>() {
            @Override
            public Observable<List<Integer>> provide(AuthRequiredRequest<DataManager.Nothing> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.getFavouritesIds(response.getFullAccessToken()))
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // The list of ids is sent as-is, and an empty list is not filtered here. resultWithoutBody
        // emits null on success.
        initializer.provide(DataManager.Remote.ADD_FAVOURITE,
                new ObservableProvision<AuthRequiredRequest<List<Long>>, Void>() {
            @Override
            public Observable<Void> provide(AuthRequiredRequest<List<Long>> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.addToFavourites(response.getFullAccessToken(),
                                data.getRequest()))
                        .compose(applySchedulers())
                        .map(resultWithoutBody());
            }
        });

        // Removes a single favourite by its Long id.
        initializer.provide(DataManager.Remote.REMOVE_FAVOURITE,
                new ObservableProvision<AuthRequiredRequest<Long>, Void>() {
            @Override
            public Observable<Void> provide(AuthRequiredRequest<Long> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.removeFromFavourites(response.getFullAccessToken(),
                                data.getRequest()))
                        .compose(applySchedulers())
                        .map(resultWithoutBody());
            }
        });

        // Only the sort field of the SearchRequest is used. Paging and the query are ignored for
        // playlists.
        initializer.provide(DataManager.Remote.GET_PLAYLISTS,
                new ObservableProvision<AuthRequiredRequest<SearchRequest>, GetPlaylistsResponse>() {
            @Override
            public Observable<GetPlaylistsResponse> provide(AuthRequiredRequest<SearchRequest> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.getPlaylists(response.getFullAccessToken(),
                                data.getRequest().getSort()))
                        .compose(applySchedulers())
                        .map(resultWithBody());

            }
        });

        // The created playlist is returned from the response body.
        initializer.provide(DataManager.Remote.CREATE_PLAYLIST,
                new ObservableProvision<AuthRequiredRequest<CreatePlaylistRequest>, Playlist>() {
            @Override
            public Observable<Playlist> provide(AuthRequiredRequest<CreatePlaylistRequest> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.addPlaylist(response.getFullAccessToken(),
                                data.getRequest()))
                        .compose(applySchedulers())
                        .map(resultWithBody());

            }
        });

        // Sends the playlist slug and the list of song slugs as separate arguments, taken from the
        // request.
        initializer.provide(DataManager.Remote.ADD_SONG_TO_PLAYLIST,
                new ObservableProvision<AuthRequiredRequest<AddSongsToPlaylistRequest>, Void>() {
            @Override
            public Observable<Void> provide(AuthRequiredRequest<AddSongsToPlaylistRequest> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.addSongsToPlaylist(response.getFullAccessToken(),
                                data.getRequest().getPlaylistSlug(), data.getRequest().getSongSlugs()))
                        .compose(applySchedulers())
                        .map(resultWithoutBody());

            }
        });

        // Needs no authentication and does not refresh tokens. The playlist is selected through
        // the q field together with paging, sort and order.
        initializer.provide(DataManager.Remote.GET_PLAYLIST_SONGS,
                new ObservableProvision<SearchRequest, Playlist>() {
            @Override
            public Observable<Playlist> provide(SearchRequest data) {
                return dorviLiaApi.getPlaylistSongs(data.getQ(), data.getLimit(), data.getOffset(),
                        data.getSort(), data.getOrder())
                        .compose(applySchedulers())
                        .map(resultWithBody());
            }
        });

        // The pair holds the playlist slug first and the edit payload second. The updated playlist
        // is returned.
        initializer.provide(DataManager.Remote.EDIT_PLAYLIST,
                new ObservableProvision<AuthRequiredRequest<Pair<String, EditPlaylistRequest>>, Playlist>() {
            @Override
            public Observable<Playlist> provide(AuthRequiredRequest<Pair<String, EditPlaylistRequest>> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.editPlaylist(response.getFullAccessToken(),
                                data.getRequest().first, data.getRequest().second))
                        .compose(applySchedulers())
                        .map(resultWithBody());

            }
        });

        // The pair holds the playlist slug first and the slug of the song to remove second.
        initializer.provide(DataManager.Remote.REMOVE_PLAYLIST_SONG,
                new ObservableProvision<AuthRequiredRequest<Pair<String, String>>, Void>() {
            @Override
            public Observable<Void> provide(AuthRequiredRequest<Pair<String, String>> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.removeSongFromPlaylist(response.getFullAccessToken(),
                                data.getRequest().first, data.getRequest().second))
                        .compose(applySchedulers())
                        .map(resultWithoutBody());
            }
        });

        // Here the scheduler transformer and result mapping are applied to the inner API call
        // inside flatMap, not to the outer chain as in the provisions above.
        initializer.provide(DataManager.Remote.DELETE_PLAYLIST,
                new ObservableProvision<AuthRequiredRequest<String>, Void>() {
            @Override
            public Observable<Void> provide(AuthRequiredRequest<String> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi.deletePlaylist(response.getFullAccessToken(),
                                data.getRequest())
                                .compose(applySchedulers())
                                .map(resultWithoutBody()));

            }
        });

        // Like DELETE_PLAYLIST, the schedulers and body unwrapping wrap only the inner
        // tasteProfile call inside flatMap.
        initializer.provide(DataManager.Remote.TASTE_PROFILE,
                new ObservableProvision<AuthRequiredRequest<DataManager.Nothing>, SongsResponse>() {
            @Override
            public Observable<SongsResponse> provide(AuthRequiredRequest<DataManager.Nothing> data) {
                return getManager().get(DataManager.Remote.REFRESH_TOKEN, data.getRefreshTokenRequest())
                        .flatMap(response -> dorviLiaApi
                                .tasteProfile(response.getFullAccessToken())
                                .compose(applySchedulers())
                                .map(resultWithBody()));
            }
        });
    }

    /**
     * Thrown when the server returned a parseable error with a non-zero status code. errorCode
     * keeps that status, and the message is either the first field text or the general message.
     */
    public static class ApiException extends RuntimeException {
        public final int errorCode;

        public ApiException(int code, String errorMsg) {
            super(errorMsg);
            this.errorCode = code;
        }
    }

    public static final class ConnectionException extends RuntimeException {
        public final int errorCode = 0;

        public ConnectionException() {
            super("Connection error.");
        }
    }
}
