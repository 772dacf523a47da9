/*
 * Joins a track id and an optional album id into one colon-separated string, built once in the
 * constructor and returned by toString.
 */
package ru.yandex.radio.sdk.model.music;

import com.google.common.base.Joiner;

import unnamed.StationListMapper;

public class TrackId {
    private final String mTrackId;
    private final String mAlbumId;

    private final String mStringRepr;

    public TrackId(final String trackId, final String albumId) {
        mTrackId = trackId;
        mAlbumId = albumId;

        // Because skipNulls is used, ("1342", "7") gives "1342:7" and ("1342", null) gives "1342".
        mStringRepr = Joiner.on(":").skipNulls().join(mTrackId, mAlbumId);
    }

    /**
     * A track with no albums passes a null album id, so its string is the track id alone.
     */
    public TrackId(final Track track) {
        this(track.getId(), track.getAlbums().isEmpty()
                ? null : StationListMapper.first(track.getAlbums()).getId());
    }

    @Override
    public String toString() {
        return mStringRepr;
    }
}
