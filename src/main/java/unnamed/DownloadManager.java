/*
 * Keeps the latest progress of each playable in a concurrent map and pushes every update through
 * one shared info subject, which the per-playable streams filter. Progress arrives through
 * onProgress. refresh, remove and markDownloaded change the map and then publish its key set as a
 * history event. A playable with no entry is reported as not downloaded, with -1 byte counts.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DownloadManager implements DownloadController, DownloadInfoSource, DownloadCallback {

    private static Boolean isSamePlayable(PlayableAd playable, DownloadInfo2 info) {
        return info.playable.equals(playable);
    }

    private static Boolean isSamePlayableInfo(PlayableAd playable, DownloadInfo2 info) {
        return info.playable.equals(playable);
    }

    private final Map<PlayableAd, DownloadInfo2> infos = new ConcurrentHashMap<>();
    private final Subject<DownloadHistoryEvent> historySubject = Subject.createDefault(
            new DownloadHistoryEvent(Collections.emptySet()));

    /**
     * Starts at EMPTY, so refresh and remove always find a playable in the last value.
     */
    private final Subject<DownloadInfo2> infoSubject = Subject.createDefault(DownloadInfo2.EMPTY);

    @Override
    public final Observable2<DownloadInfo2> getDownloadInfo(PlayableAd playable) {
        DownloadInfo2 value = infos.get(playable);

        // Three cases. An unknown playable gets a not-downloaded info first and then live updates.
        // A complete one gets a stream of its stored info alone. A partial one gets live updates
        // only.
        return value == null ? Observable2.startWith(notDownloadedInfo(playable), infoSubject
                .filter(info -> isSamePlayableInfo(playable, info))) :
                value.complete ? Subject.createDefault(value) : infoSubject.filter(info
                        -> isSamePlayable(playable, info));
    }

    @Override
    public final void refresh() {
        // Only the playable of the last published info is told that it is no longer downloaded,
        // and only if it had an entry.
        PlayableAd lastPlayable = infoSubject.getValue().playable;
        boolean hasPlayable = infos.containsKey(lastPlayable);
        infos.clear();

        if (hasPlayable) {
            infoSubject.onEvent(notDownloadedInfo(lastPlayable));
        }

        notifyHistory();
    }

    @Override
    public final void onProgress(PlayableAd playable, long downloadedBytes, long length) {
        DownloadInfo2 info = new DownloadInfo2(playable, downloadedBytes, length);
        infos.put(playable, info);
        infoSubject.onEvent(info);
    }

    @Override
    public final void remove(PlayableAd playable) {
        infos.remove(playable);

        // A not-downloaded event goes out only when the removed playable is the one last
        // published.
        if (infoSubject.getValue().playable.equals(playable)) {
            infoSubject.onEvent(notDownloadedInfo(playable));
        }

        notifyHistory();
    }

    @Override
    public final void markDownloaded(PlayableAd playable) {
        final DownloadInfo2 info = infos.get(playable);

        if (info == null) {
            Logger.error("download info mismatch, playable is actually removed, not downloaded");
            remove(playable);
            return;
        } else if (!info.complete) {
            Logger.error("download info mismatch, should be downloaded");
            final DownloadInfo2 complete = new DownloadInfo2(playable, info.downloadedBytes, info.downloadedBytes);
            infos.put(playable, complete);
            infoSubject.onEvent(complete);
        }

        notifyHistory();
    }

    @Override
    public final boolean isDownloaded(PlayableAd playable) {
        DownloadInfo2 info = infos.get(playable);
        return info != null && info.complete;
    }

    @Override
    public final long getOffset(PlayableAd playable) {
        DownloadInfo2 info = infos.get(playable);
        // An unknown playable resumes from 0, and a known one from its downloaded byte count.
        return info != null ? info.downloadedBytes : 0;
    }

    private void notifyHistory() {
        historySubject.onEvent(new DownloadHistoryEvent(infos.keySet()));
    }

    private static DownloadInfo2 notDownloadedInfo(PlayableAd playable) {
        // With -1 for both counts the progress is 0 and the info isn't complete. A data source
        // waiting for bytes treats -1 as nothing available yet.
        return new DownloadInfo2(playable, -1, -1);
    }
}
