/*
 * Keeps every received track in an ArrayList, with index pointing at the next one; advance copies
 * that element into currentTrack. append drops tracks that are already current or upcoming, and
 * moves onto the first track when nothing is current. replace restarts the list but keeps the
 * current track.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Реализация очереди треков, хранящая треки в виде {@link List}
 */
public class ListTrackQueue implements TrackQueue {
    private final List<QueueItem> tracks = new ArrayList<>(8);
    private QueueItem currentTrack;
    /**
     * Index of the next track; it equals tracks.size() when nothing is upcoming.
     */
    private int index = 0;

    @Override
    public final void append(final List<QueueItem> tracks) {
        Logger.debug("appending queue with %s", tracks);
        if (tracks.isEmpty()) return;

        final List<QueueItem> currentList = this.tracks;
        final QueueItem currentTrack = this.currentTrack;
        final List<QueueItem> previousTracks = currentTrack != null ?
                ListUtils.prepend(currentTrack, getUpcoming()) : getUpcoming();
        // Example: with current A and upcoming [B], appending [B, C] yields [C]; duplicates inside
        // the appended list itself are kept.
        final List<QueueItem> newTracks =
                ListUtils.filter(queueItem -> !previousTracks.contains(queueItem), tracks);

        if (newTracks.size() != tracks.size()) {
            Logger.wtf("received already contained items!");
        }

        currentList.addAll(newTracks.size() == tracks.size() ? tracks : newTracks);

        // Only filling a queue that has no current track advances it; later appends leave the
        // current track alone.
        if (this.currentTrack == null) {
            advance();
        }

    }

    @Override
    public final boolean hasNext() {
        return index < tracks.size();
    }

    @Override
    public final void advance() {
        Logger.debug("advancing queue");
        Preconditions2.checkState(hasNext());

        currentTrack = tracks.get(index++);
    }

    @Override
    public final QueueItem getCurrent() {
        return currentTrack;
    }

    @Override
    public final void replace(final List<QueueItem> queueItems) {
        Logger.debug("swapping queue with %s", queueItems);
        // currentTrack is kept, so append filters only against it and does not advance, and the
        // new list's first item becomes the next track.
        index = 0;
        tracks.clear();
        append(queueItems);
    }

    @Override
    public final List<QueueItem> getUpcoming() {
        if (!hasNext()) {
            return new LinkedList<>();
        }

        final List<QueueItem> list = tracks.subList(index, tracks.size());
        return new ArrayList<>(list);
    }

    @Override
    public final void clear() {
        Logger.debug("clearing queue");
        currentTrack = null;
        index = 0;
        tracks.clear();
    }
}
