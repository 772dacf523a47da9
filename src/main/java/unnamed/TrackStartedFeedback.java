/*
 * Feedback that a track started, carrying only the track key besides the inherited type and
 * timestamp.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import java.util.Date;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.TrackKeys.buildTrackKey;

public class TrackStartedFeedback extends Feedback {

    @Json(name = "trackId")
    @NonNull
    private final String trackId;

    public TrackStartedFeedback(@NonNull StationDescriptor station, @NonNull Track track,
                                @NonNull String from) {
        // Type "trackStarted"; the source is kept only in the transient base field.
        super(station, "trackStarted", from, new Date());
        trackId = buildTrackKey(track);
    }

    @Override
    public String toString() {
        return "TrackStartedFeedback{" +
                "trackId='" + trackId + '\'' +
                '}';
    }
}
