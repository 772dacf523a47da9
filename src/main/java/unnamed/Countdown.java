/*
 * Immutable snapshot of a countdown that holds the total and remaining milliseconds and the
 * fraction of time already elapsed.
 */
package unnamed;

/**
 * Current state of <code>CountdownTimer</code>.
 */
public final class Countdown {
    public final long totalMillis;
    public final long remainingMillis;
    public final float progress;

    public Countdown(long totalMillis, long remainingMillis) {
        Preconditions.checkArgument(totalMillis >= 0L && remainingMillis >= 0L);
        this.totalMillis = totalMillis;
        this.remainingMillis = remainingMillis;
        // For example, total 10000 and remaining 2500 give 1 - 0.25 = 0.75.
        this.progress = 1f - (float) remainingMillis / (float) totalMillis;
    }
}
