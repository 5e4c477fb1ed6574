/*
 * Holds the query parameters for search calls: static factories preset type, limit, sort, order,
 * range, genres, moods or artists for each kind of search, and copyOf duplicates a request so a
 * caller can change the copy, for example its offset. Each factory sets only the fields its search
 * needs and leaves the rest null. Type maps each search kind to the string the API expects.
 */
package com.dorvilia.android.data.remote.api.request;

import com.dorvilia.android.data.remote.api.response.Genre;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRequest implements Serializable {

    /**
     * Sort value set only by getPlaylists.
     */
    private static final String SORT_CREATION_DESCENDING = "-creation_date";
    private static final String SORT_POPULARITY = "popularity";

    /**
     * Only searchPopularSongs sets an order, always ascending, together with the popularity sort.
     */
    private static final String ORDER_ASC = "asc";
    private static final String ORDER_DESC = "desc";

    /**
     * Passed through unchanged as the timeframe when given to searchPopularSongs, so POPULAR_WEEK
     * yields timeframe "7".
     */
    public static final String POPULAR_ALL = "all";
    public static final String POPULAR_WEEK = "7";

    private String type;
    private String q;
    private Integer limit;
    private Integer offset;
    private String sort;
    private String moods;
    private List<String> genres;
    private String slug;
    private String order;
    private String range;
    private String timeframe;
    private String artists;

    /**
     * Field-by-field shallow copy: the genres list is shared, not cloned, so changing its contents
     * through either request affects both. A null argument returns null instead of throwing.
     */
    public static SearchRequest copyOf(SearchRequest searchRequest) {
        SearchRequest copyRequest = null;
        if (searchRequest != null) {
            copyRequest = new SearchRequest();
            copyRequest.setType(searchRequest.getType());
            copyRequest.setLimit(searchRequest.getLimit());
            copyRequest.setGenres(searchRequest.getGenres());
            copyRequest.setMoods(searchRequest.getMoods());
            copyRequest.setQ(searchRequest.getQ());
            copyRequest.setOffset(searchRequest.getOffset());
            copyRequest.setSort(searchRequest.getSort());
            copyRequest.setSlug(searchRequest.getSlug());
            copyRequest.setOrder(searchRequest.getOrder());
            copyRequest.setRange(searchRequest.getRange());
            copyRequest.setTimeframe(searchRequest.getTimeframe());
            copyRequest.setArtists(searchRequest.getArtists());
        }
        return copyRequest;
    }

    /**
     * Sets only the songs type and a limit of 20, with no query, sort or filter.
     */
    public static SearchRequest searchFavouriteSongs() {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setType(Type.SONGS.getApiValue());
        searchRequest.setLimit(20);
        return searchRequest;
    }

    /**
     * singletonList is immutable, so this request's genres list, and that of any copyOf copy,
     * cannot be added to; setGenres can still replace it.
     */
    public static SearchRequest searchSongByGenreRequest(String genreSlug) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setType(Type.SONGS.getApiValue());
        searchRequest.setLimit(20);
        searchRequest.setGenres(Collections.singletonList(genreSlug));
        return searchRequest;
    }

    /**
     * genres is always non-null here: one slug per genre in input order, or an empty list when the
     * argument is null. A null element inside the list would throw on getSlug.
     */
    public static SearchRequest searchSuggestedSongs(List<Genre> suggestedSongsGenres) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setType(Type.SONGS.getApiValue());
        searchRequest.setLimit(20);
        searchRequest.genres = new ArrayList<>();
        if (suggestedSongsGenres != null) {
            for (Genre genre : suggestedSongsGenres) {
                searchRequest.genres.add(genre.getSlug());
            }
        }
        return searchRequest;
    }

    public static SearchRequest searchSongByMoodRequest(String moodSlug) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setType(Type.SONGS.getApiValue());
        searchRequest.setLimit(20);
        searchRequest.setMoods(moodSlug);
        return searchRequest;
    }

    /**
     * Popular songs sort by popularity in ascending order over the range "1-200", with limit 20
     * and the timeframe stored as given.
     */
    public static SearchRequest searchPopularSongs(String popularTimeframe) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setType(Type.SONGS.getApiValue());
        searchRequest.setLimit(20);
        searchRequest.setSort(SORT_POPULARITY);
        searchRequest.setOrder(ORDER_ASC);
        searchRequest.setRange("1-200");
        searchRequest.setTimeframe(popularTimeframe);
        return searchRequest;
    }

    /**
     * Unlike the other song searches, no limit is set, so limit stays null.
     */
    public static SearchRequest searchSongByQuery(String queryValue) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setType(Type.SONGS.getApiValue());
        searchRequest.setQ(queryValue);
        return searchRequest;
    }

    /**
     * Sets no type, only the artist slug and a limit of 20.
     */
    public static SearchRequest searchArtistSongs(String slug) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setArtists(slug);
        searchRequest.setLimit(20);
        return searchRequest;
    }

    /**
     * Uses the "ac" type with the query text and a limit of 5 results.
     */
    public static SearchRequest searchAutocomplete(String autocomplete) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setType(Type.AC.getApiValue());
        searchRequest.setQ(autocomplete);
        searchRequest.setLimit(5);
        return searchRequest;
    }

    /**
     * The playlist slug goes into q, not into slug, and the type stays null.
     */
    public static SearchRequest searchPlaylist(String slug) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setQ(slug);
        searchRequest.setLimit(20);
        return searchRequest;
    }

    /**
     * Only the sort is set, so limit, offset and type all stay null.
     */
    public static SearchRequest getPlaylists() {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setSort(SORT_CREATION_DESCENDING);
        return searchRequest;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public String getMoods() {
        return moods;
    }

    public void setMoods(String moods) {
        this.moods = moods;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTimeframe() {
        return timeframe;
    }

    public void setTimeframe(String timeframe) {
        this.timeframe = timeframe;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getArtists() {
        return artists;
    }

    public void setArtists(String artists) {
        this.artists = artists;
    }

    /**
     * Each constant carries the string sent as the type value; note that SFX maps to "sfxs", not
     * "sfx".
     */
    public enum Type {
        ALL("all"),
        AC("ac"),
        SONGS("songs"),
        SFX("sfxs"),
        GENRES("genres"),
        MOODS("moods");

        private String apiValue;

        Type(String apiValue) {
            this.apiValue = apiValue;
        }

        public String getApiValue() {
            return apiValue;
        }
    }
}
