/*
 * Builds the text key for a track by joining the track id and album id with a colon; for example,
 * 10 and 20 give 10:20.
 */
package ru.yandex.radio.model.music;

import com.google.common.base.Joiner;

import unnamed.Lists;

public class TrackId {

    private final String mTrackId;
    private final String mAlbumId;
    private final String mStringRepr;

    public TrackId(String trackId, String albumId) {
        mTrackId = trackId;
        mAlbumId = albumId;
        // skipNulls drops a null part, so a track with no album gives just its id, such as 10.
        mStringRepr = Joiner.on(":").skipNulls().join(mTrackId, mAlbumId);

    }

    public TrackId(Track track) {
        // Only the first album's id is used; with no albums the album part is null and is left
        // out.
        this(track.getId(), track.getAlbums().isEmpty() ? null : Lists.first(track.getAlbums()).getId());
    }

    @Override
    public String toString() {
        return mStringRepr;
    }

}
