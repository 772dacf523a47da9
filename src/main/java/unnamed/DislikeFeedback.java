/*
 * Dislike feedback that adds how long the track played, in seconds.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.FeedbackAction.DISLIKE;

public class DislikeFeedback extends AttractivenessFeedback {

    /**
     * Serialized as totalPlayedSeconds, alongside the inherited trackId, type and timestamp.
     */
    @Json(name = "totalPlayedSeconds")
    private final float totalPlayedSeconds;

    public DislikeFeedback(@NonNull StationDescriptor station,
                           @NonNull Track track,
                           @NonNull String from,
                           long totalPlayedMillis) {
        super(station, track, from, DISLIKE);
        // Float division keeps fractions; for example, 1500 ms becomes 1.5.
        totalPlayedSeconds = (float) totalPlayedMillis / 1000f;
    }


    @Override
    public String toString() {
        return "DislikeFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }
}
