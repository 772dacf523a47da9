/*
 * Runs submitted tasks one at a time, in order, on a delegate executor. execute queues a wrapper
 * and starts it only when no task is active. After each task, even one that throws, the finally
 * block polls the next. An empty poll leaves activeTask null, so the next execute restarts the
 * chain.
 */
package unnamed;

import android.os.Binder;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> taskQueue;
    private final Executor delegate;
    private Runnable activeTask;

    public SerialExecutor(final Executor delegate) {
        taskQueue = new ArrayDeque<>();
        this.delegate = delegate;
    }

    private void scheduleNext() {
        synchronized (taskQueue) {
            if ((activeTask = taskQueue.poll()) != null) {
                delegate.execute(activeTask);
            }
        }
    }

    private void runTask(final Runnable task) {
        try {
            // Priority 10 is Android's background thread priority, applied to whichever delegate
            // thread runs the task.
            android.os.Process.setThreadPriority(10);
            task.run();
            Binder.flushPendingCommands();
        } finally {
            scheduleNext();
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        synchronized (this.taskQueue) {
            this.taskQueue.offer(() -> this.runTask(runnable));
            if (this.activeTask == null) {
                this.scheduleNext();
            }
        }
    }
}
