/*
 * Runs a task on a message handler after a delay, 15 seconds by default. After each run the runner
 * stays idle until completeWithDelay acknowledges the run and supplies the next delay. Start and
 * cancel decide whether that next run is actually posted.
 */
package unnamed;

import android.os.Message;

import java.util.concurrent.TimeUnit;

public class DelayedRunner {
    private static final long DEFAULT_DELAY_MS = TimeUnit.SECONDS.toMillis(15L);

    private final Runnable task;
    private final MessageHandler.MessageCallback handlerCallback = this::onTimerFired;
    private final MessageHandler handler = new MessageHandler(handlerCallback);

    private long delayMs = DEFAULT_DELAY_MS;
    private boolean fired;
    private boolean scheduled;
    private boolean started;

    DelayedRunner(Runnable task) {
        this.task = task;
    }

    /**
     * Requires start to have run. Does nothing while a message is pending or while a finished run
     * is still unacknowledged.
     */
    private void scheduleIfNeeded() {
        assert started;
        if (scheduled || fired) {
            return;
        }
        scheduled = true;
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    private void onTimerFired(Message msg) {
        scheduled = false;
        fired = true;
        task.run();
    }

    /* package */ final void completeWithDelay(long mDelay) {
        assert fired;
        fired = false;
        delayMs = mDelay;
        if (started) {
            scheduleIfNeeded();
        }
    }

    public final void cancel() {
        started = false;
        if (scheduled) {
            scheduled = false;
            handler.removeMessages(0);
        }
    }

    /* package */ final void start() {
        started = true;
        scheduleIfNeeded();
    }
}
