/*
 * Keeps two persisted log stores behind one sampler interface. Each store is backed by a delegate
 * that writes its log array into its own field of the shared storage data and saves it. Header,
 * payload and rewind calls go to the primary store when it holds a header, and otherwise to the
 * secondary. Close prefers the primary when it is ready. Flush does nothing until reset has run,
 * because only reset sets the started flag.
 */
package unnamed;

public class CompositeSampler extends AbstractSampler {
    private boolean started;

    final LogStore primaryCache;
    final LogStore secondaryCache;

    CompositeSampler(Storage storage) {

        // Null input is stored as an empty array, so this path never leaves the stored field null.
        // Loading maps an empty array back to null, which means no logs are kept.
        final LogStore.LogStoreDelegate primaryDelegate = new LogStore.LogStoreDelegate() {
            @Override
            public final void storeLogs(LogProtos.LogEntry[] logs) {
                LogProtos.LogEntry[] logs_yield;
                if (logs == null) {
                    logs_yield = LogProtos.LogEntry.emptyArray();
                } else {
                    logs_yield = logs;
                }
                storage.data.primaryLogs = logs_yield;
                storage.save();
            }

            @Override
            public final LogProtos.LogEntry[] loadStoredLogs() {
                LogProtos.LogEntry[] entries_yield;
                LogProtos.LogEntry[] logs = storage.data.primaryLogs;
                if (logs.length != 0) {
                    entries_yield = logs;
                } else {
                    entries_yield = null;
                }
                return entries_yield;
            }
        };
        primaryCache = new LogStore(primaryDelegate, 20, 0);

        // Mirrors the primary delegate but uses the secondaryLogs field, so the two stores persist
        // independently.
        final LogStore.LogStoreDelegate secondaryDelegate = new LogStore.LogStoreDelegate() {
            @Override
            public final void storeLogs(LogProtos.LogEntry[] logs) {
                LogProtos.LogEntry[] entries_yield;
                if (logs == null) {
                    entries_yield = LogProtos.LogEntry.emptyArray();
                } else {
                    entries_yield = logs;
                }
                storage.data.secondaryLogs = entries_yield;
                storage.save();
            }

            @Override
            public final LogProtos.LogEntry[] loadStoredLogs() {
                LogProtos.LogEntry[] entries_yield;
                LogProtos.LogEntry[] logs = storage.data.secondaryLogs;
                if (logs.length != 0) {
                    entries_yield = logs;
                } else {
                    entries_yield = null;
                }
                return entries_yield;
            }
        };
        secondaryCache = new LogStore(secondaryDelegate, 8, 0x019000);
    }

    @Override
    public final void flush() {
        if (!started) {
            return;
        }
        primaryCache.flush();
        secondaryCache.flush();
    }

    /**
     * Resets both stores and only then marks the sampler started; before the first reset, flush
     * returns without touching either store.
     */
    @Override
    /* package */ final void reset() {
        primaryCache.reset();
        secondaryCache.reset();
        started = true;
    }

    @Override
    /* package */ final boolean isReady() {
        return primaryCache.isReady() || secondaryCache.isReady();
    }

    /**
     * The primary wins whenever it has a header, so a header waiting in the secondary is returned
     * only once the primary has none. getPayload uses the same test, so the header and the payload
     * are taken from the same store.
     */
    @Override
    /* package */ final byte[] getHeader() {
        byte[] header;
        if (primaryCache.hasHeader()) {
            header = primaryCache.getHeader();
        } else {
            header = secondaryCache.getHeader();
        }
        return header;
    }

    @Override
    /* package */ final boolean hasHeader() {
        return primaryCache.hasHeader() || secondaryCache.hasHeader();
    }

    @Override
    /* package */ final byte[] getPayload() {
        byte[] payload;
        if (primaryCache.hasHeader()) {
            payload = primaryCache.getPayload();
        } else {
            payload = secondaryCache.getPayload();
        }
        return payload;
    }

    /**
     * Expects no header to be pending. When both stores are ready, the primary is closed and the
     * secondary is left for a later call.
     */
    @Override
    /* package */ final void close() {
        assert !hasHeader();
        if (primaryCache.isReady()) {
            primaryCache.close();
        } else {
            secondaryCache.close();
        }
    }

    /**
     * The closing assertion requires that neither store reports a header after the chosen store
     * rewinds, so only one store may hold a header when this runs.
     */
    @Override
    /* package */ final void rewind() {
        assert hasHeader();
        if (primaryCache.hasHeader()) {
            primaryCache.rewind();
        } else {
            secondaryCache.rewind();
        }
        assert !hasHeader();
    }
}
