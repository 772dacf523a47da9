package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs a task on the given scheduler after a delay. */
public final class Delayer {

    private static final ScheduledExecutorService TIMER =
            Executors.newSingleThreadScheduledExecutor(NamedThreadFactory.create("Delayer"));

    private final Scheduler scheduler;

    public Delayer(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Disposable schedule(Runnable task, long delay, TimeUnit unit) {
        // The main thread's own timer.
        if (scheduler instanceof HandlerScheduler) {
            return ((HandlerScheduler) scheduler).schedule(task, unit.toMillis(delay));
        }
        SequentialSubscription scheduled = new SequentialSubscription();
        ScheduledFuture<?> timer = TIMER.schedule(() -> scheduled.replace(scheduler.schedule(task)), delay, unit);
        return () -> {
            timer.cancel(false);
            scheduled.cancel();
        };
    }
}
