/*
 * Downloads tracks of a play queue ahead of playback, one at a time, while watching is on.
 * startWatching subscribes to player state events and to a stream of current/pending request
 * pairs, whose handlers run on a single-thread scheduler, and startDownload is synchronized. When
 * a download finishes, the next pending track is chained from the latest request, and a wifi lock
 * is held while downloads run. The previous current track's file is deleted when the current track
 * changes, and stopWatching clears all watchers and deletes every downloaded file.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private boolean watching;
    /**
     * Track being downloaded now, or NONE; new requests equal to it are ignored so the same track
     * is not started twice.
     */
    private PlayableAd currentPlayable = PlayableAd.NONE;
    /**
     * Current track of the last catalog request; its file is deleted once the current track moves
     * on.
     */
    private PlayableAd lastPlayable = PlayableAd.NONE;
    private final Scheduler downloadExecutor = ExecutorSchedulers.fromExecutor(Executors.newSingleThreadExecutor(NamedThreadFactory.create("DownloadQueue")));
    /**
     * mainQueue holds the active download, catalogQueue the current-track watcher, subscriptions
     * the player-state and pending-request watchers.
     */
    private final CompositeDisposable mainQueue = new CompositeDisposable();
    private final CompositeDisposable catalogQueue = new CompositeDisposable();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final WifiManager.WifiLock wifiLock;
    private final Context context;
    private final DownloadController cacheStorage;
    private final PlaybackControl playerState;
    private final MemoizedSupplier<Boolean> wakeLockPermission;
    private final DownloadEnvironment downloadContext;
    public final DownloadInfoSource trackRepository;

    /**
     * Latest request seen, recorded before any filtering; onDownloadFinished reads it to pick the
     * next download.
     */
    private QueuePair currentRequest = new QueuePair(PlayableAd.NONE, PlayableAd.NONE, false);

    public DownloadQueue(Context context, TrackRepository trackRepository, Function<List<TrackFormat>, TrackFormat> formatSelector, String quality, PlaybackControl playerState) {
        this.trackRepository = new DownloadManager();
        // The same DownloadManager instance is the public info source, the download controller and
        // the downloaders' progress callback.
        this.cacheStorage = (DownloadController) this.trackRepository;
        this.context = context;
        this.playerState = playerState;
        TrackDownloadSourceFactory trackDownload = new TrackDownloadSourceFactory(trackRepository, formatSelector, quality);
        this.downloadContext = new DownloadEnvironment(this.context, trackDownload, (DownloadCallback) this.cacheStorage);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            this.wifiLock = wifiManager.createWifiLock("DownloadQueue");
            // Not reference counted, so one release frees the lock however many times it was
            // acquired.
            this.wifiLock.setReferenceCounted(false);
        } else {
            this.wifiLock = null;
        }
        // The permission is checked once, on first use, and reused by both acquire and release.
        this.wakeLockPermission = MemoizedSupplier.of(() -> hasWakeLockPermission());
    }

    private void onPlaybackStateChanged(PlayerStateEvent stateEvent) {
        PlayableAd playable = stateEvent.playable;

        // Starts the track the player is preparing or buffering unless it is already in progress
        // or downloaded.
        if (!playable.equals(this.currentPlayable)
                && !this.cacheStorage.isDownloaded(playable)) {
            startDownload(playable);
        }
    }

    private void onRequestChanged(QueuePair request) {
        maybeDownloadNext(request.getCurrent(), request.pending);
    }

    private static Boolean isCatalogPreparing(PlayerStateEvent event) {
        return event.playable.getType() == PlayableAd.PlayableAdType.CATALOG
                && (event.state == PlayerEngine.PlaybackState.PREPARING || event.state == PlayerEngine.PlaybackState.BUFFERING);
    }

    private static Boolean isCatalogRequest(QueuePair pair) {
        return pair.getCurrent().getType() == PlayableAd.PlayableAdType.CATALOG;
    }

    private static Boolean isCatalogRequestWithLock(QueuePair pair) {
        return pair.pending.getType() == PlayableAd.PlayableAdType.CATALOG;
    }

    /**
     * Replaces whatever is downloading with playable; a non-catalog playable only drops the
     * current download and frees the wifi lock. Ignored once watching has stopped.
     */
    private synchronized void startDownload(PlayableAd playable) {
        if (isStopped()) {
            Logger.debug("finishing pending download request since we've just stopped watching");
            return;
        }
        DownloadEnvironment environment = this.downloadContext;
        Downloader currentDownloader;
        if (playable.getType() == PlayableAd.PlayableAdType.CATALOG) {
            currentDownloader = new TrackDownloader(environment.context, environment.source, environment.callback, (CatalogTrack) playable);
        } else {
            currentDownloader = Downloader.NONE;
        }
        Logger.debug("resubscribing current downloader %s", currentDownloader);
        this.mainQueue.clear();
        // Set even for non-catalog playables, so a later request for the same one is skipped by
        // maybeDownloadNext.
        this.currentPlayable = playable;
        if (currentDownloader.equals(Downloader.NONE)) {
            releaseWifiLock();
            return;
        }
        // Acquired only when not already held, so chained downloads share one lock.
        if (wifiLock != null && !wifiLock.isHeld() && wakeLockPermission.get()) {
            this.wifiLock.acquire();
            Logger.debug("wifi lock acquired");
        }
        this.mainQueue.add(DownloadExecutor.startDownload(currentDownloader)
                .subscribeOnImpl(this.downloadExecutor)
                .subscribeWithActions(() -> onDownloadFinished(playable),
                        e -> onDownloadError(e)));
    }

    public final synchronized void stopWatching() {
        if (isStopped()) {
            return;
        }
        this.mainQueue.clear();
        this.catalogQueue.clear();
        this.subscriptions.clear();
        this.lastPlayable = PlayableAd.NONE;
        this.downloadExecutor.schedule(() -> deleteAllFiles());
        releaseWifiLock();
        Logger.debug("stopped watching");
        this.watching = false;
    }

    public final synchronized void startWatching(Observable2<QueuePair> requests) {
        // Restarting drops all old watchers and, when already watching, deletes all downloaded
        // files first.
        stopWatching();
        this.subscriptions.add(this.playerState.getStateEvents()
                .filter(event -> isCatalogPreparing(event))
                .observeOn(this.downloadExecutor)
                .subscribe(event -> this.onPlaybackStateChanged(event)));
        // Every pair updates currentRequest, but only pairs whose pending item is a catalog track
        // and that differ from the previous pair trigger a check.
        this.subscriptions.add(requests.doOnNext(pair -> this.setCurrentRequest(pair))
                .filter(pair -> isCatalogRequestWithLock(pair))
                .distinctUntilChanged(pair -> pair)
                .observeOn(this.downloadExecutor)
                .subscribe(pair -> onRequestChanged(pair), ErrorHandlers.getErrorHandler()));
        // Reacts only to changes of the current item; each change to a catalog track deletes the
        // previous current track's file.
        this.catalogQueue.add(requests.distinctUntilChanged(QueuePair::getCurrent)
                .filter(pair -> isCatalogRequest(pair))
                .observeOn(this.downloadExecutor)
                .subscribe(pair -> replaceCurrentPlayable(pair), ErrorHandlers.getErrorHandler()));
        Logger.debug("started watching");
        this.watching = true;
    }

    private void setCurrentRequest(QueuePair request) {
        currentRequest = request;
    }

    /**
     * Example: current goes A then B, so A's file and cache entry are removed and B becomes
     * lastPlayable.
     */
    private void replaceCurrentPlayable(QueuePair request) {
        PlayableAd current = this.lastPlayable;

        if (!current.equals(PlayableAd.NONE)) {
            Logger.debug("deleting playable: %s", current);
            // lastPlayable is only set from requests whose current item passed the catalog filter,
            // so this cast holds.
            deleteFile(Downloader.DownloadFiles.getTrackFile(((CatalogTrack) current).track, this.context));
            this.cacheStorage.remove(current);
        }
        this.lastPlayable = request.getCurrent();
    }

    private static void deleteFile(File file) {
        if (file.delete()) {
            Logger.debug("file %s removed", file);
        } else {
            Logger.warn("file %s not removed", file);
        }
    }

    /**
     * Not synchronized as a whole: the chained startDownload takes the lock itself, and the wifi
     * lock is released only if no new download started meanwhile.
     */
    private void onDownloadFinished(PlayableAd completedPlayable) {
        this.currentPlayable = PlayableAd.NONE;
        this.cacheStorage.markDownloaded(completedPlayable);
        // Uses the latest request, not the one that started this download.
        QueuePair request = this.currentRequest;
        maybeDownloadNext(request.getCurrent(), request.pending);
        synchronized (this) {
            if (this.currentPlayable.equals(PlayableAd.NONE)) {
                releaseWifiLock();
            }
        }
    }

    /**
     * Clears the in-progress marker and frees the wifi lock. A later state event or request starts
     * the track again.
     */
    private synchronized void onDownloadError(Throwable error) {
        this.currentPlayable = PlayableAd.NONE;
        releaseWifiLock();
    }

    private void deleteAllFiles() {
        Logger.debug("deleting all files");
        // listFiles returns null when the directory is missing or unreadable, leaving nothing to
        // delete.
        File[] files = Downloader.DownloadFiles.getTracksDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
        cacheStorage.refresh();
    }

    private void releaseWifiLock() {
        // Also requires the permission, matching the acquire condition.
        if (wifiLock != null && wifiLock.isHeld() && wakeLockPermission.get()) {
            wifiLock.release();
            Logger.debug("wifi lock released");
        }
    }

    private Boolean hasWakeLockPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isStopped() {
        return !this.watching;
    }

    /**
     * Prefetches next only once current is on disk: current A downloaded and next B neither
     * downloaded nor in progress starts B; if A is still missing, nothing happens here and A is
     * fetched when the player prepares it.
     */
    private void maybeDownloadNext(PlayableAd current, PlayableAd next) {
        if (next.equals(this.currentPlayable)) {
            return;
        }
        if (this.cacheStorage.isDownloaded(current) && !this.cacheStorage.isDownloaded(next)) {
            startDownload(next);
        }
    }
}
