/*
 * Immutable snapshot of a track queue's current item and its next upcoming item, compared by value
 * so that two snapshots of the same queue state are equal.
 */
package unnamed;

final class QueueSequence {

    public final QueueItem current;
    /**
     * Null when the queue reported no next item at snapshot time.
     */
    public final QueueItem pending;

    private QueueSequence(QueueItem current, QueueItem pending) {
        this.current = current;
        this.pending = pending;
    }

    /**
     * getUpcoming() is read only when hasNext() is true, relying on the list then having at least
     * one element; current is stored as returned and may be null.
     */
    static QueueSequence fromState(TrackQueue trail) {
        return new QueueSequence(trail.getCurrent(),
                trail.hasNext()
                        ? trail.getUpcoming().get(0)
                        : null
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        QueueSequence sequence = (QueueSequence) o;

        if (current != null ? !current.equals(sequence.current) : sequence.current != null) { return false; }
        return pending != null ? pending.equals(sequence.pending) : sequence.pending == null;
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0, which matches equals treating two nulls as equal.
        int result = current != null ? current.hashCode() : 0;
        result = 31 * result + (pending != null ? pending.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "QueueSequence{current=" + current + ", pending=" + pending + '}';
    }
}
