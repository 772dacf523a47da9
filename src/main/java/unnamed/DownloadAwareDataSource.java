/*
 * Feeds MediaPlayer from a file that may still be downloading, and each read blocks until the
 * download reports enough bytes. The first readAt or getSize opens the source: it subscribes to
 * the playable's download info, waits until any length is known, opens the file and takes its
 * current length as the full size. Download events update availableLength and wake the waiters,
 * and close marks the source closed, cancels the subscription and wakes them too. A wait that gets
 * no wake-up within timeoutMs throws an IOException.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class DownloadAwareDataSource extends MediaDataSource {
    private final File file;
    private RandomAccessFile upstream;
    private final SequentialSubscription lock = new SequentialSubscription();
    private final DownloadInfoSource downloadInfoSource;
    private final PlayableAd playable;
    private final long timeoutMs;

    /**
     * -1 means unknown. availableLength follows the download events, and fullLength is the file
     * length at open, set to 0 by close.
     */
    private volatile long availableLength = -1, fullLength = -1, bytesRead = -1;
    private volatile boolean notified, closed;

    DownloadAwareDataSource(File file, DownloadInfoSource downloadInfoSource, PlayableAd playable,
                            long timeoutMs) {
        Logger.debug("created ds for %s", playable);
        this.file = file;
        this.playable = playable;
        this.timeoutMs = timeoutMs;
        this.downloadInfoSource = downloadInfoSource;
        this.bytesRead = 0;
        this.notified = true;
    }

    @Override
    public final synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (upstream == null) {
            open();
        }
        // The player reads anywhere in the file: reads go on from its position, up to its end.
        bytesRead = position;
        // Reads at or past the end return -1. After close sets fullLength to 0, every read returns
        // -1.
        if (position >= fullLength) {
            return -1;
        }
        // Example: with fullLength 1000, position 900 and size 4096, only 100 bytes are read.
        int readLength = (int) Math.min(size, fullLength - position);
        upstream.seek(position);
        return read(buffer, offset, readLength);
    }

    @Override
    public final synchronized long getSize() throws IOException {
        if (upstream == null) {
            open();
        }
        return fullLength;
    }

    private int read(byte[] buffer, int offset, int readLength) throws IOException {
        // only reads inside the known full length wait for downloaded bytes
        final boolean expectedTotalBytes = fullLength > bytesRead;

        // Example: with bytesRead 0, readLength 4096 and availableLength 1000, the read waits
        // until at least 4096 bytes are downloaded.
        if (expectedTotalBytes && bytesRead + readLength > availableLength) {
            awaitAvailable(bytesRead + readLength);
        }

        int result = upstream.read(buffer, offset, readLength);

        // -1 marks the end of input
        if (result != -1 && fullLength > bytesRead) {
            bytesRead += result;
        }

        return result;
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    private synchronized long open() throws IOException {
        closed = false;
        Logger.debug("opened length: %s (with offset: %s) in %s", fullLength, bytesRead, playable);

        // The new subscription takes the place of any earlier one in lock.
        lock.replace(downloadInfoSource.getDownloadInfo(playable).subscribe(bytes -> onDownloadedBytes(bytes)));

        // wait until a downloaded length is known before opening upstream
        awaitAvailable(0);
        upstream = new RandomAccessFile(file, "r");
        fullLength = upstream.length();
        bytesRead = 0;

        // An empty file fails this check, so the open fails.
        Preconditions2.checkState(fullLength > 0, "full length == 0");

        return fullLength;
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    @Override
    public synchronized void close() throws IOException {
        closed = true;
        IoUtils.closeQuietly(upstream);
        lock.cancel();
        Logger.debug("closed for %s (read: %s of available: %s, full: %s)",
                playable, bytesRead, availableLength, fullLength);
        fullLength = 0;
        // Set to true so that waiters woken by close leave without the timeout error. The loop
        // then exits because closed is set.
        notified = true;
        this.notifyAll();
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    private void awaitAvailable(long toAvailable) throws IOException {
        synchronized (this) {
            // The condition is checked again after each wake-up, because every download event
            // calls notifyAll even when the bytes still fall short.
            while (availableLength < toAvailable && !closed) {
                try {
                    // Cleared before each wait. Only setAvailableLength and close set it again, so
                    // a wait that ends with it still false counts as a timeout.
                    notified = false;
                    Logger.verbose("waiting for %s, having %s in %s", toAvailable, availableLength, playable);
                    this.wait(timeoutMs);
                    Logger.verbose("finished await for %s in %s", toAvailable, playable);

                    if (!notified) {
                        throw new IOException("await stopped by timeout");
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns without the bytes, and the caller
                    // goes on to read the file as it is.
                    Thread.currentThread().interrupt();
                    Logger.debug("interrupted await in %s", playable);
                    return;
                }
            }
        }
    }

    private void onDownloadedBytes(DownloadInfo2 bytes) {
        setAvailableLength(bytes.downloadedBytes);
    }

    private synchronized void setAvailableLength(long available) {
        Logger.verbose("new length %s in %s", available, playable);

        // A drop is only logged, and the lower value is still stored and used.
        if (available < availableLength) {
            Logger.warn("available length decreased from %s", availableLength);
        }

        this.availableLength = available;
        this.notified = true;
        this.notifyAll();
    }
}
