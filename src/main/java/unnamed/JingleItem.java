/*
 * Data-free queue item whose type is always JINGLE, since getType is final.
 */
package unnamed;

public class JingleItem extends QueueItem {

    JingleItem() {
    }

    @Override
    public final QueueItemType getType() {
        return QueueItemType.JINGLE;
    }
}
