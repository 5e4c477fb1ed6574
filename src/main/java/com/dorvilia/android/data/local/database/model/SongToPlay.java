/*
 * Holds a flattened copy of a remote Song in Realm. It is keyed by a caller-chosen dbID rather
 * than the song's own id, so the same song can be stored under several keys. The Song constructor
 * copies scalar fields and reduces nested objects to strings: the artist becomes its name, and the
 * genre list becomes the name of its first entry. The remaining members are plain getters and
 * setters over the stored fields.
 */
package com.dorvilia.android.data.local.database.model;

import com.dorvilia.android.data.remote.api.response.Song;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("WeakerAccess")
public class SongToPlay extends RealmObject {

    /**
     * The primary key, unique within this Realm table; songId below carries no such constraint and
     * may repeat.
     */
    @PrimaryKey private int dbID;

    private long songId;

    private String title;

    private String fullUrl;

    private String artist;

    private String genre;

    private long duration;

    private String description;

    private int bpm;

    private String slug;

    private boolean favourite;

    /**
     * Realm needs this public no-argument constructor to create instances itself.
     */
    public SongToPlay() {
    }

    public SongToPlay(int dbID, Song song) {
        this.dbID = dbID;
        this.songId = song.getId();
        this.fullUrl = song.getFullUrl();
        this.title = song.getTitle();
        // Only the artist's name is kept, and getArtist() must not return null here.
        this.artist = song.getArtist().getName();
        // Only the first genre is kept and later ones are dropped; an empty genre list makes
        // get(0) throw.
        this.genre = song.getGenres().get(0).getName();
        this.duration = song.getLength();
        this.description = song.getDescription();
        this.bpm = song.getBpm();
        this.slug = song.getSlug();
        this.favourite = song.isFavourite();
    }

    public int getDbID() {
        return dbID;
    }

    public void setDbID(int dbID) {
        this.dbID = dbID;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
