/*
 * AD-typed queue entry that carries only a batch id; StationRepository2 logs it and drops it when
 * it builds track lists.
 */
package unnamed;

public class AdQueueItem extends QueueItem {

    AdQueueItem() {
        super();
    }

    public AdQueueItem(String batchId) {
        this.batchId = batchId;
    }

    @Override
    public final QueueItemType getType() {
        return QueueItemType.AD;
    }

    @Override
    public String toString() {
        return "ad";
    }
}
