/*
 * Track batch for a station: the queue sequence, initially an empty list, and the batchId that
 * StationRepository2 copies onto each item.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

public final class StationQueue {

    @Json(name = "sequence")
    public final List<QueueItem> queueItems = Collections.emptyList();

    @Json(name = "id")
    private final TypeTag stationId = null;

    @Json(name = "batchId")
    public final String batchId;

    private StationQueue() {
        batchId = "";
    }
}
