/*
 * Queue item pairing a catalog track with a liked flag; its type is always TRACK because getType
 * is final.
 */
package unnamed;

public class CatalogQueueItem extends QueueItem {

    public final boolean liked;

    public final Track track;

    CatalogQueueItem(boolean liked, Track track) {
        this.liked = liked;
        this.track = track;
    }

    @Override
    public final QueueItemType getType() {
        return QueueItemType.TRACK;
    }

    /**
     * Equality and hash use only the track, and Track compares by id, so two items with the same
     * track id but different liked flags are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CatalogQueueItem that = (CatalogQueueItem) o;
        return track.equals(that.track);
    }

    @Override
    public int hashCode() {
        return track.hashCode();
    }

    @Override
    public String toString() {
        return "CatalogTrackItem{" +
            "liked=" + liked +
            ", track=" + track +
            '}';
    }
}
