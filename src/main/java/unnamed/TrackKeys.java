/*
 * Builds the track key used in feedback from the track id and the first album id, joined with ":"
 * through joinNonEmpty.
 */
package unnamed;

import androidx.annotation.NonNull;

import static unnamed.Texts.joinNonEmpty;

final class TrackKeys {

    @NonNull
    static String buildTrackKey(@NonNull final Track track) {
        return joinNonEmpty(":", track.id, track.getFirstAlbum().id);
    }
}
