/*
 * One station entry from list responses; StationRepository2 sorts entries by lastAccess and turns
 * each into a StationDescriptor.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.Date;

public final class StationWithSettings {

    /**
     * The initializer is the epoch, so an entry that keeps it sorts after every entry with a later
     * time.
     */
    @Json(name = "lastAccess")
    public final Date lastAccess = new Date(0L);

    @Json(name = "station")
    public final StationMeta stationMeta = StationMeta.DEFAULT;

    @Json(name = "settings2")
    public final StationSettings settings = null;

    @Json(name = "adParams")
    public final AdParams adParams = null;

    private StationWithSettings() {
    }

    @Override
    public final String toString() {
        return "StationWithSettings{" +
                "stationId=" + stationMeta.id +
                ", settings=" + settings +
                ", adParams=" + adParams +
                '}';
    }
}
