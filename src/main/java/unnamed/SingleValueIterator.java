/*
 * Iterates over exactly one bucket, given its lower bound, upper bound, count and index. The count
 * doubles as the done flag: advance sets it to zero, and a zero count at construction makes the
 * iterator start done.
 */
package unnamed;

class SingleValueIterator implements BucketIterator {

    private final int key;
    private final long value;
    private final int index;
    private int remaining;

    SingleValueIterator(final int key, final long value, final int count, final int index) {
        this.key = key;
        this.value = value;
        this.index = index;
        this.remaining = count;
    }

    @Override
    public final int getIndex() {
        assert !isDone();
        assert isValid();
        return index;
    }

    @Override
    public final boolean isDone() {
        return remaining == 0;
    }

    @Override
    public final int getValue() {
        assert !isDone();
        return key;
    }

    @Override
    public final void advance() {
        assert !isDone();
        remaining = 0;
    }

    @Override
    public final long getNextValue() {
        assert !isDone();
        return value;
    }

    @Override
    public final int getCount() {
        assert !isDone();
        return remaining;
    }

    @Override
    public final boolean isValid() {
        // Integer.MIN_VALUE marks the index as invalid; getIndex asserts it is not.
        return index != Integer.MIN_VALUE;
    }
}
