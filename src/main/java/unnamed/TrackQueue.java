/*
 * Ordered track queue with a current item, upcoming items and an explicit advance.
 */
package unnamed;

import java.util.List;

/**
 * Очередь для хранения треков
 */
public interface TrackQueue {

    void append(List<QueueItem> tracks);

    boolean hasNext();

    void advance();

    QueueItem getCurrent();

    void replace(List<QueueItem> tracks);

    List<QueueItem> getUpcoming();

    void clear();
}
