package unnamed;

import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Iterates over the non-zero counts of an array, taking the bucket bounds from the source.
 */
class SparseCountIterator implements BucketIterator {

    private int position;
    private final AtomicIntegerArray values;
    private final ValueSource source;

    /**
     * The source must hold one bound more than there are counts, the last bucket's upper bound. A
     * new iterator already sits on the first non-zero count, or is done.
     */
    SparseCountIterator(final AtomicIntegerArray values, final ValueSource source) {
        assert source.values.length > values.length();

        this.values = values;
        this.source = source;

        skipEmpty();
    }

    private void skipEmpty() {
        if (isDone()) {
            return;
        }

        // Stops on the first non-zero count. An all-zero array leaves position at the end, so
        // isDone becomes true.
        while(position < values.length()) {
            if (values.get(position) != 0) {
                break;
            }
            position++;
        }
    }

    @Override
    public final int getIndex() {
        assert isValid();
        return position;
    }

    @Override
    public final boolean isDone() {
        return position >= values.length();
    }

    @Override
    public final int getValue() {
        assert !isDone();
        return source.values[position];
    }

    @Override
    public final void advance() {
        assert !isDone();
        position++;
        skipEmpty();
    }

    @Override
    public final long getNextValue() {
        assert !isDone();
        // The upper bound is the source value one past the current position.
        return source.values[position + 1];
    }

    @Override
    public final int getCount() {
        assert !isDone();
        return values.get(position);
    }

    @Override
    public final boolean isValid() {
        assert !isDone();
        return true;
    }
}
