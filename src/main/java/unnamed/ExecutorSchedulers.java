package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExecutorSchedulers {

    private ExecutorSchedulers() {
    }

    /** A scheduler that hands each task to the executor; a cancelled task that hasn't started is skipped. */
    public static Scheduler fromExecutor(Executor executor) {
        return task -> {
            AtomicBoolean cancelled = new AtomicBoolean();
            executor.execute(() -> {
                if (!cancelled.get()) {
                    task.run();
                }
            });
            return () -> cancelled.set(true);
        };
    }
}
