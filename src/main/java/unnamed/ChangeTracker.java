package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Comparator for distinctUntilChanged: each entry state passes once per item, and a new item
 * starts over.
 */
final class ChangeTracker implements BiFunction {
    private final Set<PlayerState> seen = new HashSet<>();

    private ChangeTracker() {
    }

    public static ChangeTracker create() {
        return new ChangeTracker();
    }

    @Override
    public final Object call(Object obj1, Object obj2) {
        QueueEntry previous = (QueueEntry) obj1;
        QueueEntry next = (QueueEntry) obj2;
        if (!previous.item.equals(next.item)) {
            seen.clear();
        }
        PlayerState current = next.getOwner();
        if (!seen.contains(current)) {
            seen.add(current);
            // Returning false marks the entry as distinct, so it is emitted.
            return false;
        } else {
            return true;
        }
    }
}
