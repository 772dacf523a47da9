package unnamed;

/**
 * Only item and owner are readable; shuffled and timestamp are stored but not exposed.
 */
public final class QueueEntry {

    public final PlayableAd item;


    private final QueueSource owner;
    private final boolean shuffled;
    private final long timestamp;

    public QueueEntry(QueueSource owner, PlayableAd item, boolean shuffled, long timestamp) {
        this.owner = owner;
        this.item = item;
        this.shuffled = shuffled;
        this.timestamp = timestamp;
    }

    public final QueueSource getOwner() {
        return owner;
    }
}
