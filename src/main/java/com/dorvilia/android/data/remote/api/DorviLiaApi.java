/*
 * Retrofit interface for the main REST API: catalog reads (moods, genres, search, artist and song
 * details, popular songs), user login and signup, playlists and favourites. Each method returns
 * Observable<Result<...>>, so HTTP errors arrive as values for the caller to inspect. The string
 * constants name the query parameters, path placeholders and header shared by the annotations.
 * Calls that take a token send it in the authorization header; catalog, playlist-song and login
 * calls send no header.
 */
package com.dorvilia.android.data.remote.api;

import com.dorvilia.android.data.remote.api.request.CreatePlaylistRequest;
import com.dorvilia.android.data.remote.api.request.EditPlaylistRequest;
import com.dorvilia.android.data.remote.api.request.LoginRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.data.remote.api.request.RegisterRequest;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.data.remote.api.response.GenresResponse;
import com.dorvilia.android.data.remote.api.response.GetPlaylistsResponse;
import com.dorvilia.android.data.remote.api.response.LoginResponse;
import com.dorvilia.android.data.remote.api.response.MoodsResponse;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.data.remote.api.response.SongsResponse;

import java.util.List;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DorviLiaApi {

    /**
     * Each constant is the literal name sent on the wire or matched against a placeholder, so
     * changing one renames that parameter for every method that uses it.
     */
    String QUERY = "q";

    String SLUG = "slug";

    String ARTISTS = "artists";

    String TIMEFRAME = "timeframe";

    String RANGE = "range";

    String MOODS = "moods";

    String GENRES = "genres";

    String SORT = "sort";

    String LIMIT = "limit";

    String OFFSET = "offset";

    String ID = "id";

    String ORDER = "order";

    String SEARCH_TYPE = "type";

    String ITEM_SLUG = "itemSlug";

    String AUTHORIZATION = "authorization";

    @GET("moods")
    Observable<Result<MoodsResponse>> getMoods();

    @GET("genres")
    Observable<Result<GenresResponse>> getGenres();


    /**
     * Retrofit leaves out any query argument passed as null. The genres list becomes one parameter
     * per element, e.g. ["rock","jazz"] gives genres=rock&genres=jazz, while moods and artists
     * each go as a single string.
     */
    @GET("search/{type}")
    Observable<Result<SearchResponse>> search(
            @Path(SEARCH_TYPE) String type,
            @Query(QUERY) String query,
            @Query(LIMIT) Integer limit,
            @Query(OFFSET) Integer offset,
            @Query(SORT) String sort,
            @Query(GENRES) List<String> genres,
            @Query(MOODS) String moods,
            @Query(ARTISTS) String artists);

    /**
     * Same query parameters as search, but with the path fixed to songs and the response typed as
     * SongsResponse.
     */
    @GET("search/songs")
    Observable<Result<SongsResponse>> getSongs(
            @Query(QUERY) String query,
            @Query(LIMIT) Integer limit,
            @Query(OFFSET) Integer offset,
            @Query(SORT) String sort,
            @Query(GENRES) List<String> genres,
            @Query(MOODS) String moods,
            @Query(ARTISTS) String artists);

    /**
     * The slug is substituted into the path, e.g. "abc" gives artists/abc.
     */
    @GET("artists/{slug}")
    Observable<Result<Artist>> getArtistDetails(@Path(SLUG) String slug);

    /**
     * The Long id is written into the path, e.g. 42 gives songs/42.
     */
    @GET("songs/{id}")
    Observable<Result<Song>> getSongDetails(@Path(ID) Long songId);

    /**
     * Paging, ordering and time-window filters are all optional query parameters; null ones are
     * omitted.
     */
    @GET("most-popular")
    Observable<Result<SongsResponse>> searchPopular(
            @Query(LIMIT) Integer limit,
            @Query(OFFSET) Integer offset,
            @Query(SORT) String sort,
            @Query(ORDER) String order,
            @Query(TIMEFRAME) String timeframe,
            @Query(RANGE) String range);


    //############################ User ################################

    @POST("users/login")
    Observable<Result<LoginResponse>> login(@Body LoginRequest request);

    /**
     * Returns the same LoginResponse type as login, so callers can handle both results the same
     * way.
     */
    @POST("users/refresh-token")
    Observable<Result<LoginResponse>> refreshToken(@Body RefreshTokenRequest request);

    @POST("users/signup")
    Observable<Result<LoginResponse>> register(@Body RegisterRequest request);

    /**
     * The token is sent as the raw header value, so any scheme prefix must already be part of the
     * string.
     */
    @GET("taste-profile")
    Observable<Result<SongsResponse>> tasteProfile(@Header(AUTHORIZATION) String token);

    //############################ Playlist ################################

    @GET("playlists")
    Observable<Result<GetPlaylistsResponse>> getPlaylists(@Header(AUTHORIZATION) String token, @Query(SORT) String sort);

    /**
     * Unlike the other playlist calls, this takes no authorization header.
     */
    @GET("playlists/{slug}/songs")
    Observable<Result<Playlist>> getPlaylistSongs(
            @Path(SLUG) String slug,
            @Query(LIMIT) Integer limit,
            @Query(OFFSET) Integer offset,
            @Query(SORT) String sort,
            @Query(ORDER) String order);


    @POST("playlists")
    Observable<Result<Playlist>> addPlaylist(@Header(AUTHORIZATION) String token, @Body CreatePlaylistRequest request);

    @PUT("playlists/{" + SLUG + "}")
    Observable<Result<Playlist>> editPlaylist(@Header(AUTHORIZATION) String token, @Path(SLUG) String slug, @Body EditPlaylistRequest request);

    /**
     * Result<Void> means no response body is converted; success can be judged only from the
     * status.
     */
    @DELETE("playlists/{" + SLUG + "}")
    Observable<Result<Void>> deletePlaylist(@Header(AUTHORIZATION) String token, @Path(SLUG) String slug);

    /**
     * Adds several songs in one request; the slug list is serialized as the body by the configured
     * converter.
     */
    @POST("playlists/{" + SLUG + "}/songs")
    Observable<Result<Void>> addSongsToPlaylist(
            @Header(AUTHORIZATION) String token,
            @Path(SLUG) String slug,
            @Body List<String> songSlugs);


    /**
     * Two placeholders, e.g. slug "p1" and itemSlug "s9" give playlists/p1/songs/s9.
     */
    @DELETE("playlists/{" + SLUG + "}/songs/{" + ITEM_SLUG + "}")
    Observable<Result<Void>> removeSongFromPlaylist(
            @Header(AUTHORIZATION) String token,
            @Path(SLUG) String slug,
            @Path(ITEM_SLUG) String itemSlug);


    //############################ Favourites ################################

    @GET("favorites/songs")
    Observable<Result<SongsResponse>> getFavourites(
            @Header(AUTHORIZATION) String token,
            @Query(LIMIT) Integer limit,
            @Query(OFFSET) Integer offset,
            @Query(SORT) String sort,
            @Query(ORDER) String order);

    /**
     * The ids come back as Integer, while addToFavourites and removeFromFavourites take Long ids.
     */
    @GET("favorites/songs/ids")
    Observable<Result<List<Integer>>> getFavouritesIds(@Header(AUTHORIZATION) String token);

    /**
     * Adds a whole list of ids in one request, whereas removal takes one id at a time, in the
     * path.
     */
    @POST("favorites/songs")
    Observable<Result<Void>> addToFavourites(@Header(AUTHORIZATION) String token, @Body List<Long> songIds);

    @DELETE("favorites/songs/{" + ID + "}")
    Observable<Result<Void>> removeFromFavourites(@Header(AUTHORIZATION) String token, @Path(ID) Long songId);
}
