/*
 * Groups the song, genre, mood and artist result sections of one search, and any section may be
 * null.
 */
package com.dorvilia.android.data.remote.api.response;

public class SearchResponse {
    private SongsResponse songs;
    private GenresResponse genres;
    private MoodsResponse moods;
    private ArtistsResponse artists;

    public SongsResponse getSongs() {
        return songs;
    }

    public void setSongs(SongsResponse songs) {
        this.songs = songs;
    }

    public GenresResponse getGenres() {
        return genres;
    }

    public void setGenres(GenresResponse genres) {
        this.genres = genres;
    }

    public MoodsResponse getMoods() {
        return moods;
    }

    public void setMoods(MoodsResponse moods) {
        this.moods = moods;
    }

    public ArtistsResponse getArtists() {
        return artists;
    }

    public void setArtists(ArtistsResponse artists) {
        this.artists = artists;
    }

    /**
     * Sums getTotalCount over the sections that are present and skips null ones; for example, 12
     * songs, no genres, 3 artists and 1 mood give 16. All sections null gives 0.
     */
    public int getResultsCount() {
        int count = 0;
        if (songs != null) {
            count += songs.getTotalCount();
        }
        if (genres != null) {
            count += genres.getTotalCount();
        }
        if (artists != null) {
            count += artists.getTotalCount();
        }
        if (moods != null) {
            count += moods.getTotalCount();
        }
        return count;
    }
}
