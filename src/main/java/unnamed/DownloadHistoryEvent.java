/*
 * Holds the set of downloaded playables. Equality, hash and text all come from that set alone.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public class DownloadHistoryEvent {
    private final Set<PlayableAd> downloaded;

    DownloadHistoryEvent(Set<PlayableAd> downloaded) {
        // The set is wrapped, not copied, so changes the caller later makes to it show through
        // this view.
        this.downloaded = Collections.unmodifiableSet(downloaded);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadHistoryEvent that = (DownloadHistoryEvent) o;

        return downloaded.equals(that.downloaded);
    }

    @Override
    public int hashCode() {
        return downloaded.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadHistoryEvent{" +
                "downloaded=" + downloaded +
                '}';
    }
}
