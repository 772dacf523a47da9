/*
 * Base for feedback events, serializing a type and a formatted timestamp. The station and the
 * source are kept in transient fields, so Moshi leaves them out of the JSON body while callers can
 * still read them through the getters.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.Date;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.Checks.checkArgument;
import static unnamed.IsoDates.format2;

public abstract class Feedback {

    @Json(name = "type")
    protected final String type;

    @Json(name = "timestamp")
    @NonNull
    final String timestamp;

    /**
     * Transient and nullable; RadioStartedFeedback passes null here.
     */
    protected final transient String from;

    protected final transient StationDescriptor station;

    Feedback(@NonNull StationDescriptor station, String type, @Nullable String from,
             @NonNull Date timestamp) {
        // checkArgument rejects StationDescriptor.NONE, so feedback is only created for a real
        // station.
        checkArgument(!station.equals(StationDescriptor.NONE));
        this.station = station;
        this.type = type;
        this.from = from;
        // Formatted once here; the string, not the Date, is stored and sent.
        this.timestamp = format2(timestamp);
    }

    @NonNull
    public final StationDescriptor getStation() {
        return station;
    }

    @Nullable
    public final String getFrom() {
        return from;
    }

    @Override
    public String toString() {
        return "Feedback{" +
                "type='" + type + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", radioId=" + station.id() +
                '}';
    }
}
