/*
 * Feedback that a track ended, with its key and played time in seconds. FeedbackManager sends it
 * ahead of the finishing play report in one serial chain.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import java.util.Date;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.TrackKeys.buildTrackKey;

public class TrackFinishedFeedback extends Feedback {

    @Json(name = "totalPlayedSeconds")
    private final float totalPlayedSeconds;

    @Json(name = "trackId")
    @NonNull
    private final String trackId;

    public TrackFinishedFeedback(@NonNull StationDescriptor station, @NonNull Track track,
                                 @NonNull String from, long totalPlayedMillis) {
        // Type "trackFinished"; the timestamp is taken at construction.
        super(station, "trackFinished", from, new Date());
        // For example, 180000 ms becomes 180.0.
        totalPlayedSeconds = ((float) totalPlayedMillis / 1000f);
        trackId = buildTrackKey(track);
    }

    @Override
    public String toString() {
        return "TrackFinishedFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }
}
