/*
 * Downloads one catalog track's bytes into its track file, resuming from the offset the callback
 * reports. Each loop pass makes one request at the current byte count, sizes the file to the full
 * expected length, seeks to the offset and copies chunks, reporting progress at the start, after
 * every threshold's worth of bytes and at the end. Failed passes are retried with backoff; cancel
 * sets a flag and interrupts the working thread, which ends the loop quietly.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

final class TrackDownloader implements Downloader {
    private ThresholdCounter thresholdCounter;
    /**
     * Bytes present in the file; also the offset of the next request after a failed or short pass.
     */
    private volatile long downloadedBytes;
    /**
     * Consecutive failed passes; reset whenever a chunk is read.
     */
    private int retryCount;
    private Context context;
    private final StreamReader source;
    private final CatalogTrack task;
    private final Track track;
    /**
     * Thread running download, kept so cancel can interrupt a blocked read or retry sleep.
     */
    private volatile Thread thread;
    private long expectedLength;
    private volatile boolean cancelled;
    private final DownloadCallback callback;
    /**
     * 100 KiB read buffer, reused for every chunk.
     */
    private final byte[] buffer = new byte[102400];

    @Override
    public final String toString() {
        return "TrackDownloader{track=" + this.track + ", cancelled=" + this.cancelled + ", totalReadBytes=" + this.downloadedBytes + '}';
    }

    TrackDownloader(Context context, StreamReaderFactory source, DownloadCallback callback, CatalogTrack track) {
        this.callback = callback;
        this.task = track;
        this.track = track.track;
        // Long.MAX_VALUE until the first response, so the loop runs at least once.
        this.expectedLength = Long.MAX_VALUE;
        this.context = context;
        this.source = source.create(this.track);
    }

    @Override
    public final void download() throws IOException {
        this.thread = Thread.currentThread();
        if (this.cancelled) {
            return;
        }
        // Starts from the offset the callback reports for this track, so earlier bytes are not
        // fetched again.
        this.downloadedBytes = this.callback.getOffset(this.task);
        this.retryCount = 0;

        while (this.downloadedBytes < this.expectedLength && !this.cancelled) {
            try {
                long offset = this.downloadedBytes;
                Logger.debug("starting download with offset: %s", offset);
                ResponseBody streamResponse = null;
                RandomAccessFile outputStream = null;
                try {
                    streamResponse = this.source.readAt(offset);
                    long contentLength = streamResponse.contentLength();
                    // An unknown length (-1) counts as a failed pass and is retried.
                    if (contentLength == -1L) {
                        throw new IOException("no content");
                    }

                    // The response covers the rest of the file: offset 300000 plus 700000 content
                    // bytes gives 1000000.
                    this.expectedLength = contentLength + offset;
                    File file = DownloadFiles.getTrackFile(this.track, this.context);
                    File parentFile = file.getParentFile();

                    if (!parentFile.exists() && !parentFile.mkdirs()) {
                        throw new IOException("download dir can't be created");
                    }
                    Logger.debug("downloading to %s (expected length: %s)", file.getPath(), this.expectedLength);

                    outputStream = new RandomAccessFile(file, "rw");
                    // The file is sized to the full length up front; writes then fill it from the
                    // offset onward.
                    outputStream.setLength(this.expectedLength);
                    // First report of this pass, carrying the new expected length.
                    notifyProgress();


                    if (offset > 0L) {
                        Logger.debug("continue download with offset: %s", offset);
                        try {
                            outputStream.seek(offset);
                        } catch (IOException e) {
                            Logger.warn("offset failed, downloading from the beginning");
                            this.downloadedBytes = 0L;
                        }
                    }

                    InputStream inputStream = streamResponse.byteStream();
                    this.copyStream(inputStream, outputStream);

                } finally {
                    IoUtils.closeQuietly(streamResponse);
                    IoUtils.closeQuietly(outputStream);
                }
            } catch (final IOException e) {
                // cancel interrupts the thread, so an error after cancellation ends the download
                // quietly.
                if (this.cancelled) {
                    Logger.debug("cancelled, ignoring error");
                    return;
                }
                Logger.error(e, "download failed, have %s of %s", this.downloadedBytes, this.expectedLength);
                ++this.retryCount;

                // More than 30 consecutive failed passes rethrow; any pass that reads data resets
                // the count.
                if (this.retryCount > 30) {
                    throw e;
                }
                Logger.debug("retry attempt %s", this.retryCount);
                DownloadFiles.sleepBeforeRetry(this.retryCount);
            }
        }
        // A loop that ends without cancellation has reached expectedLength, so this is the
        // completion report.
        if (!this.cancelled) {
            this.notifyProgress();
        }
        Logger.debug("%s downloaded %s from %s, cancelled: %s", track, this.downloadedBytes, this.expectedLength, this.cancelled);
    }

    private void copyStream(InputStream inputStream, RandomAccessFile outputStream) throws IOException {
        if (this.thresholdCounter == null) {
            // Created once, on the first pass, with threshold max(51200, expected/30): 6000000
            // expected gives 200000, while 600000 gives 51200.
            final long threshold = Math.max(51200L, this.expectedLength / 30L);
            this.thresholdCounter = new ThresholdCounter(() -> notifyProgress(), threshold);
        }
        while (!this.cancelled) {
            int bytesRead = inputStream.read(this.buffer);
            // End of stream ends this pass; the outer loop requests again if bytes are still
            // short.
            if (bytesRead == -1) {
                break;
            }
            outputStream.write(this.buffer, 0, bytesRead);
            this.downloadedBytes += bytesRead;
            this.thresholdCounter.bytesSinceNotify += bytesRead;
            // Strictly greater, then reset: with threshold 51200 and full 102400-byte reads, every
            // read fires the listener once.
            if (this.thresholdCounter.bytesSinceNotify > this.thresholdCounter.threshold) {
                this.thresholdCounter.listener.onAboveThreshold();
                this.thresholdCounter.bytesSinceNotify = 0;
            }
            this.retryCount = 0;
        }
    }

    @Override
    public final void cancel() {
        // The flag is set before the interrupt, so the woken thread sees cancelled.
        this.cancelled = true;
        Thread activeThread = this.thread;
        if (activeThread != null) {
            activeThread.interrupt();
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    private void notifyProgress() {
        this.callback.onProgress(this.task, this.downloadedBytes, this.expectedLength);
    }
}
