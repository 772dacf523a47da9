/*
 * Immutable play report for one track: its identifiers, the token, the user id, a formatted
 * timestamp and times in seconds. PlayIdFactory fills it for a track's start and its finish, and
 * FeedbackManager passes it to sendPlayAudio.
 */
package unnamed;

import androidx.annotation.NonNull;

public class PlayAudioData {

    @NonNull
    public final String trackId;

    @NonNull
    public final String albumId;

    /**
     * Token from the TokenProvider; an empty string when none was provided.
     */
    @NonNull
    public final String downloadToken;

    /**
     * Play id shared by a track's start and finish reports.
     */
    @NonNull
    public final String uniqueId;

    @NonNull
    public final String uid;

    @NonNull
    public final String timestamp;

    /**
     * At start this and the end position are zero. At finish both equal the stopping position, and
     * only the track length is fixed.
     */
    public final float totalPlayedSeconds;

    public final float endPositionSeconds;

    public final float trackLengthSeconds;

    /**
     * Built by IdFormatter.formatId from the station and the source.
     */
    @NonNull
    public final String fromId;

    public PlayAudioData(@NonNull final String trackId, @NonNull final String albumId,
                         @NonNull String downloadToken, @NonNull String uniqueId, @NonNull String uid,
                         @NonNull String timestamp, final float totalPlayedSeconds,
                         final float endPositionSeconds, final float trackLengthSeconds,
                         @NonNull String fromId) {
        this.trackId = trackId;
        this.albumId = albumId;
        this.downloadToken = downloadToken;
        this.uniqueId = uniqueId;
        this.uid = uid;
        this.timestamp = timestamp;
        this.totalPlayedSeconds = totalPlayedSeconds;
        this.endPositionSeconds = endPositionSeconds;
        this.trackLengthSeconds = trackLengthSeconds;
        this.fromId = fromId;
    }

    @Override
    public String toString() {
        // Multi-line output of every field except fromId.
        return "PlayAudioData{" + "\n" +
                "    trackId='" + trackId + '\'' + "\n" +
                "    albumId='" + albumId + '\'' + "\n" +
                "    downloadToken='" + downloadToken + '\'' + "\n" +
                "    uniqueId='" + uniqueId + '\'' + "\n" +
                "    uid='" + uid + '\'' + "\n" +
                "    timestamp='" + timestamp + '\'' + "\n" +
                "    totalPlayedSeconds=" + totalPlayedSeconds + "\n" +
                "    endPositionSeconds=" + endPositionSeconds + "\n" +
                "    trackLengthSeconds=" + trackLengthSeconds + "\n" +
                '}';
    }
}
