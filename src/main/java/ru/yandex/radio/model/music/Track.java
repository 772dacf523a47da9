/*
 * Serializable track record read from JSON: lists of albums and artists, the duration in
 * milliseconds, an id and a title. It also holds a download token that callers set later and that
 * is kept out of serialization. Identity rests on the id alone: equals and hashCode compare
 * nothing else, so two tracks with the same id and different titles are equal. getAlbum and
 * getArtist return the first list entry, or a shared NULL placeholder.
 */
package ru.yandex.radio.model.music;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.Lists;

public class Track implements Serializable {

    /**
     * Both lists are created empty and are final, so getters never return a null list; Gson fills
     * them from the albums and artists keys.
     */
    @SerializedName("albums")
    private final List<Album> mAlbums = Lists.newArrayList();

    @SerializedName("artists")
    private final List<Artist> mArtists = Lists.newArrayList();

    @SerializedName("durationMs")
    private long mDurationMs;

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    /**
     * Transient, so both Java serialization and Gson skip it; a deserialized track has a null
     * token until setDownloadToken is called again.
     */
    private transient String mDownloadToken;

    public Artist getArtist() {
        return Lists.firstOrDefault(mArtists, Artist.NULL);
    }

    public Album getAlbum() {
        // With no albums this returns the shared Album.NULL, whose fields are all empty strings.
        return Lists.firstOrDefault(mAlbums, Album.NULL);
    }

    public List<Album> getAlbums() {
        return mAlbums;
    }

    public List<Artist> getArtists() {
        return mArtists;
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDownloadToken(String downloadToken) {
        mDownloadToken = downloadToken;
    }

    public String getDownloadToken() {
        return mDownloadToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals a plain Track.
        if (o == null || getClass() != o.getClass()) return false;

        Track track = (Track) o;

        if (mId != null ? !mId.equals(track.mId) : track.mId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and two tracks with null ids are equal.
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints as id:[title], for example 42:[Song]; a missing id or title is shown as null.
        return mId + ":[" + mTitle + ']';
    }
}
