/*
 * Immutable pair of the current and pending playables, with a flag for an ad that is still
 * preparing. All three fields take part in comparison.
 */
package unnamed;

public class QueuePair {
    private final PlayableAd current;
    public final PlayableAd pending;
    /**
     * While this is true, DefaultPlaybackControl ignores the pair.
     */
    final boolean adPreparing;

    public QueuePair(PlayableAd current, PlayableAd pending, boolean adPreparing) {
        this.current = current;
        this.pending = pending;
        this.adPreparing = adPreparing;
    }

    public PlayableAd getCurrent() {
        return current;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QueuePair queuePair = (QueuePair) o;

        // The fields are compared with no null checks, so current and pending must not be null;
        // PlayableAd.NONE is what marks no playable.
        return adPreparing == queuePair.adPreparing
                && current.equals(queuePair.current)
                && pending.equals(queuePair.pending);
    }

    @Override
    public int hashCode() {
        int result = current.hashCode();
        result = 31 * result + pending.hashCode();
        result = 31 * result + (adPreparing ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "QueuePair{" +
                "current=" + current +
                ", pending=" + pending +
                ", adPreparing=" + adPreparing +
                '}';
    }
}
