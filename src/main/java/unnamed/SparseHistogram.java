/*
 * Records counts per value under a lock and hands them out as deltas: each snapshot moves the
 * current counts into a new result, clears them and folds the result into a running cumulative
 * copy. Instances are shared through the dispatcher by unique name.
 */
package unnamed;

/**
 * Sparse histogram, registered by name with the dispatcher.
 */
class SparseHistogram extends UploadRequest {

    private final Object lock = new Object();
    private final HistogramData buckets;
    private final HistogramData snapshot;

    private SparseHistogram(final String uniqueName) {
        super(uniqueName);
        buckets = new HistogramData(StringUtils.hash(uniqueName));
        snapshot = new HistogramData(buckets.header.totalCount);
    }

    /**
     * Returns an existing request with |uniqueName| or creates a new one.
     */
    static UploadRequest getOrCreate(final String uniqueName) {
        // Whatever lookup or registration returns must be a SparseHistogram; a name held by
        // another request type raises IllegalStateException.
        UploadRequest result = Dispatcher.lookup(uniqueName);
        if (result == null) {
            result = Dispatcher.register(new SparseHistogram(uniqueName));
        }
        if (!(result instanceof SparseHistogram)) {
            throw new IllegalStateException("Already registered as non-sparse histogram");
        }
        return result;
    }

    @Override
    final long getTotalCount() {
        return buckets.header.totalCount;
    }

    @Override
    public final void addValue(final int value) {
        addValues(value, 1);
    }

    @Override
    public final void addValues(final int value, final int count) {
        assert count > 0;
        // Repeats the assertion as a runtime guard, so with assertions off a non-positive count is
        // ignored.
        if (count <= 0) {
            return;
        }

        synchronized (lock) {
            buckets.add(value, count);
        }
    }

    @Override
    final boolean canAddBatch(final int value, final int min, final int max) {
        return false;
    }

    @Override
    final RequestResult takeSnapshot() {
        final HistogramData result = new HistogramData(getTotalCount());
        synchronized (lock) {
            result.copyFrom(buckets);
            // Replacing with an empty copy resets the live counts, so the next snapshot holds only
            // values added after this one.
            buckets.copyFrom(new HistogramData(getTotalCount()));
            snapshot.merge(result);
            return result;
        }
    }

}
