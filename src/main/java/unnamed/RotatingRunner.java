/*
 * A timer that asks the provider for each next delay when a finished run is acknowledged, so the
 * interval can change between runs.
 */
package unnamed;

public final class RotatingRunner extends DelayedRunner {
    private final RotationIntervalProvider intervalProvider;

    interface RotationIntervalProvider {

        long getRotationIntervalMs();
    }

    RotatingRunner(Runnable task, RotationIntervalProvider intervalProvider) {
        super(task);
        this.intervalProvider = intervalProvider;
    }

    /* package */ final void reschedule() {
        long delay = intervalProvider.getRotationIntervalMs();
        completeWithDelay(delay);
    }
}
