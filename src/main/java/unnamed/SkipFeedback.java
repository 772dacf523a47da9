/*
 * Skip feedback for a track, giving its key and how long it played, in seconds.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import java.util.Date;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.TrackKeys.buildTrackKey;

public class SkipFeedback extends Feedback {

    @Json(name = "trackId")
    @NonNull
    private final String trackId;

    @Json(name = "totalPlayedSeconds")
    private final float totalPlayedSeconds;

    public SkipFeedback(@NonNull StationDescriptor station, @NonNull Track track,
                        @NonNull String from, long totalPlayedMillis) {
        // Type "skip"; the source is kept only in the transient base field.
        super(station, "skip", from, new Date());
        trackId = buildTrackKey(track);
        // For example, 12345 ms becomes about 12.345 seconds.
        totalPlayedSeconds = (float) totalPlayedMillis / 1000f;
    }

    @Override
    public String toString() {
        return "SkipFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }
}
