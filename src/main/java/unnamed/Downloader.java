/*
 * Contract for a cancellable blocking download, with a no-op NONE instance and file-layout
 * helpers. Track files live in a tracks directory under the app's files dir, named by track id,
 * and sleepBeforeRetry gives a capped backoff between attempts.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface Downloader {
    /**
     * Sentinel for playables with nothing to download; download returns at once and cancel only
     * sets the flag.
     */
    public static final Downloader NONE = new Downloader() {
        private volatile boolean cancelled;

        @Override
        public final void download() throws IOException {
        }

        @Override
        public final void cancel() {
            this.cancelled = true;
        }

        @Override
        public final boolean isCancelled() {
            return cancelled;
        }

        public final String toString() {
            return "Downloader_NONE{mCancelled=" + this.cancelled + '}';
        }
    };

    public void cancel();

    public void download() throws IOException;

    public boolean isCancelled();

    public final class DownloadFiles {
        static File getTrackFile(Track track, Context context) {
            return new File(DownloadFiles.getTracksDir(context), track.id);
        }

        static File getTracksDir(Context context) {
            return new File(context.getFilesDir(), "tracks");
        }

        public static String getTrackPath(Track track, Context context) {
            return DownloadFiles.getTrackFile(track, context)
                    .getPath();
        }

        /**
         * No wait for the first two attempts, then 2n-1 seconds capped at 10: retry 2 waits 3s, 3
         * waits 5s, 5 waits 9s, 6 and above wait 10s.
         */
        static void sleepBeforeRetry(int retryCount) {
            long delaySeconds = 0;
            if (retryCount < 2) {
                delaySeconds = 0;
            } else {
                long requestedDelay = retryCount * 2 - 1;
                delaySeconds = Math.min(10, requestedDelay);
            }
            if (delaySeconds > 0) {
                Logger.debug("sleeping for %s seconds", delaySeconds);
                try {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(delaySeconds));
                } catch (final InterruptedException e) {
                    Logger.error(e, "interrupted while sleeping prior to retry");
                    // Restores the interrupt flag so the caller can still see it.
                    Thread.currentThread().interrupt();
                }
            }
        }

    }

}
