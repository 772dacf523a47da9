/*
 * Runs blocking Downloader jobs as Completables on a shared cached thread pool. The emitter's
 * cancellable cancels the downloader, and a cancelled downloader reports neither completion nor
 * error.
 */
package unnamed;

import java.util.concurrent.Executors;

final class DownloadExecutor {
    /**
     * The pool is created on the first startDownload and then shared by all downloads.
     */
    private static MemoizedSupplier<Scheduler> downloadPool = MemoizedSupplier.of(() -> createDownloadPool());

    private static void runDownloader(Downloader downloader, Completable2.CompletableEmitter downloadObserver) {
        downloadObserver.setCancellable(() -> downloader.cancel());
        try {
            downloader.download();
            // Once cancelled, the outcome is dropped, so a superseded download never signals.
            if (!downloader.isCancelled()) {
                downloadObserver.onComplete();
            }
        } catch (final Exception e) {
            if (!downloader.isCancelled()) {
                downloadObserver.onError(e);
            }
        }
    }

    static Completable2 startDownload(Downloader downloader) {
        return Completable2.fromEmitterOn(observer -> runDownloader(downloader, observer), downloadPool.get());
    }

    private static Scheduler createDownloadPool() {
        return ExecutorSchedulers.fromExecutor(Executors.newCachedThreadPool(NamedThreadFactory.create("DownloaderThread")));
    }

}
