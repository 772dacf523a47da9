/*
 * Holds histograms, each in its own nested holder, so HistogramFactory creates one only when its
 * holder class is first used.
 */
package unnamed;

final class UmaHistograms {
    static void recordCompressionRatio(final int n, final int n2) {
        // For example, 300 compressed bytes from 1000 original bytes records 30.
        CompressionRatioHistogram.histogram.record(n * 100 / n2);
    }

    static final class LargeLogNotPersistedHistogram {
        static final UploadRequest histogram;

        static {
            histogram = HistogramFactory.countHistogram("UMA.Large Accumulated Log Not Persisted");
        }
    }

    static final class DroppedLogsHistogram {
        static final UploadRequest histogram;

        static {
            histogram = HistogramFactory.countHistogram("UMA.UnsentLogs.Dropped");
        }
    }

    static final class PersistentLogRecallHistogram {
        static final UploadRequest histogram;

        static {
            histogram = HistogramFactory.enumeratedHistogram("MetricsState.PersistentLogRecallProtobufs", 2);
        }
    }

    static final class CompressionRatioHistogram {
        static final UploadRequest histogram;

        static {
            histogram = HistogramFactory.percentageHistogram("UMA.ProtoCompressionRatio");
        }
    }
}
