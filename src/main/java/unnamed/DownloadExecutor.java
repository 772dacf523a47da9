package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs blocking downloads on threads of their own, so the queue's thread stays free for its events;
 * cancelling the subscription cancels the download.
 */
final class DownloadExecutor {

    private static final ExecutorService DOWNLOADS = Executors.newCachedThreadPool(NamedThreadFactory.create("Download"));

    private DownloadExecutor() {
    }

    static Completable2 startDownload(Downloader downloader) {
        return Completable2.create((Completable2.CompletableOnSubscribe) observer -> {
            DOWNLOADS.execute(() -> {
                try {
                    downloader.download();
                    if (!downloader.isCancelled()) {
                        observer.onComplete();
                    }
                } catch (Exception e) {
                    if (!downloader.isCancelled()) {
                        observer.onError(e);
                    }
                }
            });
            return downloader::cancel;
        });
    }
}
