/*
 * Feedback sent when a station starts, carrying the formatted source id and an optional dashboard
 * id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.Date;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.IdFormatter.formatId;

public class RadioStartedFeedback extends Feedback {

    /**
     * Serialized as from in the full formatId form, such as "app-s1-menu". It is separate from the
     * base class's transient from, which is null here.
     */
    @Json(name = "from")
    @NonNull
    private final String from;

    @Json(name = "dashboardId")
    @Nullable
    private final String dashboardId;

    public RadioStartedFeedback(@NonNull StationDescriptor station, @NonNull String from,
                                @Nullable String dashboardId) {
        // Passes a null source to the base class.
        super(station, "radioStarted", null, new Date());
        this.from = formatId(station.idForFrom(), from);
        this.dashboardId = dashboardId;
    }

}
