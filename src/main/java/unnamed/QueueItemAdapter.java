/*
 * Moshi adapter that turns a PlaylistItemJson into a CatalogQueueItem, AdQueueItem or JingleItem
 * according to its type string.
 */
package unnamed;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class QueueItemAdapter {

    @FromJson
    public QueueItem fromJson(PlaylistItemJson json) {
        // The type and, for tracks, the track go through Checks.checkNotNull; any type other than
        // the three cases below throws IllegalStateException.
        final String type = Checks.checkNotNull(json.type);
        switch (type) {
            case "track":
                return new CatalogQueueItem(json.liked, Checks.checkNotNull(json.track));
            case "ad":
                return new AdQueueItem();
            case "jingle":
                return new JingleItem();
            default:
                throw new IllegalStateException("unrecognized playlist item type");
        }
    }

    @ToJson
    public PlaylistItemJson toJson(QueueItem item) {
        throw new UnsupportedOperationException();
    }
}
