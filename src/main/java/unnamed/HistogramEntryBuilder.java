/*
 * Converts a histogram result into a HistogramEntry per call, collecting the entries in a list.
 * Each bucket from the result's iterator becomes a Bucket message, then a pass nulls bounds that
 * follow from neighbouring buckets.
 */
package unnamed;

import java.util.ArrayList;

import unnamed.HistogramEntries.HistogramEntry;

final class HistogramEntryBuilder {

    final ArrayList<HistogramEntry> entries = new ArrayList<>();
    private final ArrayList<HistogramEntry.Bucket> buckets = new ArrayList<>();
    private final String keyPrefix;

    HistogramEntryBuilder(final String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    final void addHistogram(final String key, final RequestResult histogram) {
        buckets.clear();

        final HistogramEntry entry = new HistogramEntry();
        entries.add(entry);
        entry.name = keyPrefix + key;
        entry.timestampNanos = StringUtils.hash(entry.name);
        // A zero count is left null so the field is omitted from the encoding.
        if (histogram.getCount() != 0) {
            entry.count = histogram.getCount();
        }

        BucketIterator iterator = histogram.getIterator();
        while (!iterator.isDone()) {
            final int min = iterator.getValue();
            final long max = iterator.getNextValue();
            final int count = iterator.getCount();

            final HistogramEntry.Bucket bucket = new HistogramEntry.Bucket();
            buckets.add(bucket);

            bucket.lowerBound = (long) min;
            bucket.upperBound = max;

            // A bucket count of one is left unset, so an absent sum means one; the count is stored
            // in the sum field, not bucketCount.
            if (count != 1) {
                bucket.sum = (long) count;
            }

            iterator.advance();
        }

        entry.bucketList = buckets.toArray(new HistogramEntry.Bucket[buckets.size()]);
        buckets.clear();

        // Drop bounds that can be inferred from the neighbouring bucket or a width of one
        for (int i = 0; i < entry.bucketList.length; i++) {
            final HistogramEntry.Bucket oldItem = entry.bucketList[i];
            // Example: buckets 1..5 and 5..6; the first upper bound 5 equals the next lower bound,
            // so it is nulled; the last has no neighbour and width 6 - 5 = 1, so its lower bound
            // is nulled. The next bucket's lower bound is still set here because it is only
            // cleared on its own iteration.
            if (i + 1 < entry.bucketList.length &&
                    oldItem.upperBound.longValue() == entry.bucketList[i + 1].lowerBound.longValue()) {
                oldItem.upperBound = null;
            } else if (oldItem.upperBound.longValue() == oldItem.lowerBound.longValue() + 1L) {
                oldItem.lowerBound = null;
            }

        }
    }
}
