/*
 * Holds compressed log entries in memory, persists a bounded recent subset through a delegate, and
 * stages the newest entry for sending. addLog appends entries. flush picks the newest entries to
 * keep, and reset reloads them. close stages the last entry; getHeader and getPayload then read
 * it, and rewind removes it. Only one entry can be staged at a time.
 */
package unnamed;

import unnamed.LogProtos.LogEntry;

import java.util.ArrayList;
import java.util.Collections;

class LogStore extends AbstractSampler {
    private final LogStoreDelegate delegate;
    private final ArrayList<LogEntry> logs;
    private final int minLogCount;
    private final int minBytes;
    private final int maxLogSize;
    /**
     * -1 means nothing is staged. Otherwise this is the index of the staged entry in logs.
     */
    private int stagedIndex;

    LogStore(final LogStoreDelegate delegate, final int minLogCount, int maxLogSize) {
        logs = new ArrayList<>();
        stagedIndex = -1;
        this.delegate = delegate;
        this.minLogCount = minLogCount;
        minBytes = 300000;
        // A limit of 0 means no per-log size limit.
        if (maxLogSize == 0) {
            maxLogSize = Integer.MAX_VALUE;
        }
        this.maxLogSize = maxLogSize;
        assert this.minLogCount > 0 || minBytes > 0;
    }

    @Override
    final void flush() {
        final ArrayList<LogEntry> list = new ArrayList<>();
        int n = 0;
        int n2 = 0;
        int i = logs.size();
        // Walk back from the newest log until both the byte and count minimums are reached.
        while (i > 0) {
            final int length = logs.get(i - 1).payload.length;
            // The check comes before counting, so the log that would satisfy the limits is still
            // included.
            if (n2 >= minBytes && n >= minLogCount) {
                break;
            }
            // Oversized logs do not count toward the limits, but they stay inside the window and
            // are filtered out below.
            if (length <= maxLogSize) {
                n2 += length;
                ++n;
            }
            --i;
        }
        // Every log older than the kept window counts as dropped. Oversized logs inside the window
        // are added below.
        int n3 = 0 + i;
        while (i < logs.size()) {
            final int length2 = logs.get(i).payload.length;
            if (length2 > maxLogSize) {
                UmaHistograms.LargeLogNotPersistedHistogram.histogram.record(length2);
                ++n3;
            } else {
                list.add(logs.get(i));
            }
            ++i;
        }
        if (n3 > 0) {
            UmaHistograms.DroppedLogsHistogram.histogram.record(n3);
        }
        if (list.isEmpty()) {
            // With nothing to keep, the delegate receives null rather than an empty array.
            delegate.storeLogs(null);
            return;
        }
        final LogEntry[] array = list.toArray(new LogEntry[list.size()]);
        delegate.storeLogs(array);
    }

    @Override
    final void reset() {
        // A null result records bucket 1 and leaves logs unchanged. A successful load records
        // bucket 0.
        final LogEntry[] loadStoredLogs = delegate.loadStoredLogs();
        if (loadStoredLogs == null) {
            UmaHistograms.PersistentLogRecallHistogram.histogram.record(1);
            return;
        }
        // Loaded entries are appended, so this is expected to run before any addLog.
        assert this.logs.isEmpty();
        Collections.addAll(logs, loadStoredLogs);
        UmaHistograms.PersistentLogRecallHistogram.histogram.record(0);
    }

    final void addLog(final byte[] array) {
        final LogEntry e = new LogEntry();
        // The payload holds the compressed bytes, while the checksum is computed from the
        // uncompressed input.
        e.payload = LogCompressor.compress(array);
        e.checksum = LogHasher.hash(array);
        // The timestamp is stored in whole seconds.
        e.timestamp = System.currentTimeMillis() / 1000L;
        logs.add(e);
        // The ratio is recorded as compressed size as a percentage of the original size.
        UmaHistograms.recordCompressionRatio(e.payload.length, array.length);
    }

    @Override
    final boolean isReady() {
        return logs.size() > 0;
    }

    @Override
    final byte[] getHeader() {
        assert this.hasHeader();
        // Returns the staged entry's compressed payload.
        return logs.get(stagedIndex).payload;
    }

    @Override
    final boolean hasHeader() {
        return stagedIndex != -1;
    }

    @Override
    final byte[] getPayload() {
        assert this.hasHeader();
        // Returns the staged entry's checksum bytes.
        return logs.get(stagedIndex).checksum;
    }

    @Override
    final void close() {
        if (logs.size() == 0) {
            throw new IllegalStateException("No logs to stage.");
        }
        assert !this.hasHeader();
        // Stages the newest entry. It throws when there are no logs.
        stagedIndex = -1 + logs.size();
        assert this.hasHeader();
    }

    @Override
    final void rewind() {
        if (!hasHeader()) {
            throw new IllegalStateException("No staged log to discard");
        }
        // Discards the staged entry and clears staging, so close can stage the next newest entry.
        logs.remove(stagedIndex);
        stagedIndex = -1;
    }

    interface LogStoreDelegate {
        LogEntry[] loadStoredLogs();

        void storeLogs(final LogEntry[] p0);
    }
}
