/*
 * A song as received from the API, extending the shared id, name and slug with playback and
 * catalogue data, plus a static rebuild from a queued database copy. Only favourite can change
 * after construction, through its setter.
 */
package com.dorvilia.android.data.remote.api.response;

import com.dorvilia.android.data.local.database.model.SongToPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The length is in seconds. The favourite flag is client state that the presenters set.
 */
public class Song extends BaseRemoteObject {
    private String title;
    private String description;
    private int bpm;
    private int length;
    private String fullUrl;
    private Artist artist;
    private List<Genre> genres;
    private List<Mood> moods;
    private List<Instrument> instruments;
    private List<Tag> tags;
    private boolean favourite;

    /**
     * Rebuilds a song from its queued copy. The artist and the single genre carry only a name,
     * and moods, instruments and tags stay null.
     */
    public static Song fromDBModel(SongToPlay songToPlay) {
        Song song = new Song();
        // The inherited name is not set here, so getName returns null on a rebuilt song.
        song.id = songToPlay.getSongId();
        song.slug = songToPlay.getSlug();
        song.title = songToPlay.getTitle();
        song.description = songToPlay.getDescription();
        song.bpm = songToPlay.getBpm();
        // A stored duration outside the int range would not survive this cast unchanged.
        song.length = (int) songToPlay.getDuration();
        song.fullUrl = songToPlay.getFullUrl();
        song.artist = new Artist();
        song.artist.name = songToPlay.getArtist();
        Genre genre = new Genre();
        genre.name = songToPlay.getGenre();
        // A mutable list holding exactly one genre, even when the stored genre name is null.
        song.genres = new ArrayList<>();
        song.genres.add(genre);
        // Copied so that a rebuilt song keeps its favourite state.
        song.favourite = songToPlay.isFavourite();
        return song;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getBpm() {
        return bpm;
    }

    public int getLength() {
        return length;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public Artist getArtist() {
        return artist;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public List<Mood> getMoods() {
        return moods;
    }

    public List<Instrument> getInstruments() {
        return instruments;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Changes this instance in place; every holder of the same Song sees the new value.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
