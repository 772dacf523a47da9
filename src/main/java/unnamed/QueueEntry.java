/*
 * Pairs a playable item with the PlayerState that owns it, plus a shuffle flag and a timestamp
 * fixed at construction. Only the item and the owner can be read from outside.
 */
package unnamed;

public final class QueueEntry {

    public final PlayableAd item;


    private final PlayerState owner;
    private final boolean shuffled;
    private final long timestamp;

    public QueueEntry(PlayerState owner, PlayableAd item, boolean shuffled, long timestamp) {
        this.owner = owner;
        this.item = item;
        this.shuffled = shuffled;
        this.timestamp = timestamp;
    }

    public final PlayerState getOwner() {
        return owner;
    }
}
