/*
 * Holds an immutable set of the playables that have been downloaded and answers membership queries
 * against it. Two events are equal when their sets hold equal playables, whatever the order or
 * duplicates in the source collection.
 */
package ru.yandex.radio.sdk.model.event;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ru.yandex.radio.sdk.model.music.Playable;

public class DownloadHistoryEvent {

    private final Set<Playable> mDownloaded;

    public boolean isDownloaded(Playable playable) {
        return mDownloaded.contains(playable);
    }

    /**
     * The collection is copied into a new HashSet, so later changes by the caller don't show
     * through and duplicates collapse. A null collection makes the HashSet constructor throw.
     */
    public DownloadHistoryEvent(Collection<Playable> downloaded) {
        this.mDownloaded = new HashSet<>(downloaded);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadHistoryEvent that = (DownloadHistoryEvent) o;

        return mDownloaded.equals(that.mDownloaded);
    }

    @Override
    public int hashCode() {
        return mDownloaded.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadHistoryEvent{" +
                "mDownloaded=" + mDownloaded +
                '}';
    }
}
