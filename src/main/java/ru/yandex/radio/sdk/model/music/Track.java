/*
 * Holds one track read from JSON by Gson, with its albums, artists, id, duration in milliseconds
 * and title. Two tracks are equal, and hash alike, when their ids match, so the other fields do
 * not affect identity. The download token is kept apart from the parsed data and is only set
 * through its setter.
 */
package ru.yandex.radio.sdk.model.music;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.StationListMapper;

/**
 *
 * Пример:
 * <pre>
 * {@code
 *   {
 *      "id":"1342",
 *      "title":"Whatever You Like",
 *      "durationMs":216000,
 *      "artists":[],
 *      "albums":[]
 *   }
 * }
 * </pre>
 */
public class Track implements Serializable {

    /**
     * The empty-list initializers give the album and artist lists a value when the JSON has no
     * such key, because Gson builds the object through the public no-argument constructor.
     */
    @SerializedName("albums")
    private final List<Album> mAlbums = StationListMapper.asList(new Album[0]);

    @SerializedName("artists")
    private final List<Artist> mArtists = StationListMapper.asList(new Artist[0]);

    @SerializedName("id")
    private String mId;

    @SerializedName("durationMs")
    private long mDurationMs;

    @SerializedName("title")
    private String mTitle;

    /**
     * A transient field is left out of Java serialization, and Gson skips transient fields by
     * default, so the token is never read from the JSON.
     */
    private transient String mDownloadToken;

    public Track() {
    }

    public Artist getArtist() {
        return StationListMapper.firstOrDefault(this.mArtists, Artist.NULL);
    }

    public Album getAlbum() {
        return StationListMapper.firstOrDefault(this.mAlbums, Album.NULL);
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
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Track track = (Track) o;

        // Only ids are compared, and two null ids count as equal; for example, two tracks with id
        // "1342" are equal even if their titles differ.
        return !(mId != null ? !mId.equals(track.mId) : track.mId != null);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Id "1342" and title "Whatever You Like" give "1342:[Whatever You Like]".
        return mId + ":[" + mTitle + "]";
    }

}
