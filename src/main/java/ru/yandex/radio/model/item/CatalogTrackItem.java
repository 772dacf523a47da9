/*
 * Playlist entry holding a catalog track and whether the user liked it, read from the JSON keys
 * liked and track; it reports the TRACK type.
 */
package ru.yandex.radio.model.item;

import com.google.gson.annotations.SerializedName;

import ru.yandex.radio.model.music.Track;

import unnamed.ToStrings;

public class CatalogTrackItem extends PlaylistItemAbstract {

    /**
     * A primitive, so it stays false when the JSON has no liked key.
     */
    @SerializedName("liked")
    private boolean mLiked;

    @SerializedName("track")
    private Track mTrack;

    public boolean isLiked() {
        return mLiked;
    }

    public Track getTrack() {
        return mTrack;
    }

    @Override
    public PlaylistItemType getType() {
        return PlaylistItemType.TRACK;
    }

    @Override
    public String toString() {
        return ToStrings.of(this)
                .add("liked", String.valueOf(mLiked))
                .add("track", mTrack)
                .toString();
    }

}
