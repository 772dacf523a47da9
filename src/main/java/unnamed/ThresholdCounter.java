/*
 * Byte threshold, running count and listener; the caller adds bytes, fires the listener once the
 * count passes the threshold and resets it.
 */
package unnamed;

class ThresholdCounter {
    final long threshold;
    long bytesSinceNotify;
    final ThresholdCounter.ThresholdListener listener;

    public ThresholdCounter(ThresholdCounter.ThresholdListener listener, long threshold) {
        this.listener = listener;
        this.threshold = threshold;
    }

    interface ThresholdListener {
        void onAboveThreshold();
    }
}
