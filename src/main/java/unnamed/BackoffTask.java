/*
 * Reschedules a runnable after a delay that grows on each failure and resets on success. The delay
 * starts at 15 s, grows by 10% after each failure up to a 10 min cap, and a success schedules the
 * next run after a fixed 3 s.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class BackoffTask extends DelayedRunner {
    private static final long INITIAL_DELAY_MS = TimeUnit.SECONDS.toMillis(15);
    static final long MIN_DELAY_MS = TimeUnit.SECONDS.toMillis(3);
    private static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(10);
    private long currentDelay = INITIAL_DELAY_MS;

    BackoffTask(final Runnable r) {
        super(r);
    }

    private static long growDelay(final long delay) {
        // For example, 15000 ms becomes 16500 ms, then 18150 ms, and so on, until the result
        // passes 600000 and is clamped. The negative check catches overflow in the cast.
        final long grownDelay = (long) (delay * 1.1);
        if (grownDelay < 0 || grownDelay > MAX_DELAY_MS) {
            return MAX_DELAY_MS;
        }
        return grownDelay;
    }

    final void reschedule(final boolean success) {
        if (!success) {
            // A failure waits the current delay before growing it, so the first retry comes after
            // the full 15 s.
            completeWithDelay(currentDelay);
            currentDelay = growDelay(currentDelay);
        } else {
            currentDelay = INITIAL_DELAY_MS;
            completeWithDelay(MIN_DELAY_MS);
        }
    }
}
