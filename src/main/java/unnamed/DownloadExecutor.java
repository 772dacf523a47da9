package unnamed;

import java.util.concurrent.Executors;

final class DownloadExecutor {
    /**
     * The pool is created lazily on first use. A cached pool gives each running download its own
     * thread.
     */
    private static MemoizedSupplier<bqf> downloadPool = MemoizedSupplier.of(() -> createDownloadPool());

    private static void runDownloader(Downloader downloader, bpa downloadObserver) {
        // Disposing the subscription cancels the downloader.
        downloadObserver.do__4(() -> downloader.cancel());
        try {
            downloader.download();
            // After cancellation neither completion nor error is reported, so a replaced download
            // fires no callbacks.
            if (!downloader.isCancelled()) {
                downloadObserver.do__3();
            }
        } catch (final Exception e) {
            if (!downloader.isCancelled()) {
                downloadObserver.do__2(e);
            }
        }
    }

    static Completable2 startDownload(Downloader downloader) {
        return Completable2.fromEmitterOn(observer -> runDownloader(downloader, observer), downloadPool.get());
    }

    private static bqf createDownloadPool() {
        return ExecutorSchedulers.fromExecutor(Executors.newCachedThreadPool(NamedThreadFactory.create("DownloaderThread")));
    }

}
