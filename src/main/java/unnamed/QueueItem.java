/*
 * Base for playlist entries, each reporting a QueueItemType and carrying a mutable batchId string.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class QueueItem {

    public String batchId;

    public abstract QueueItemType getType();

    /**
     * Returns null for an empty collection. Tracks add their id, ads add "ad", jingles add nothing
     * but still receive a separator, so a track "a", an ad and a jingle give "a,ad,".
     */
    public static String generateBatchId(Collection<QueueItem> queueItems) {
        if (queueItems.isEmpty()) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        final Iterator<QueueItem> iterator = queueItems.iterator();
        while (true) {
            final QueueItem item = iterator.next();
            final String id;
            if (item.getType() == QueueItemType.TRACK) {
                id = ((CatalogQueueItem) item).track.id;
                builder.append(id);
            } else if (item.getType() == QueueItemType.AD) {
                id = "ad";
                builder.append(id);
            }
            if (iterator.hasNext()) {
                builder.append(",");
            } else {
                return builder.toString();
            }
        }
    }

    public enum QueueItemType {
        TRACK, AD, JINGLE
    }

}
