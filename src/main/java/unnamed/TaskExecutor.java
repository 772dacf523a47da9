/*
 * A lazily created process-wide instance that forwards main-thread posting, disk I/O execution and
 * main-thread checks to a replaceable delegate. It starts with a DefaultTaskExecutor delegate.
 */
package unnamed;

import java.util.concurrent.Executor;

public class TaskExecutor extends TaskExecutorBase {

    private static volatile TaskExecutor instance;
    private TaskExecutorBase defaultDelegate = new DefaultTaskExecutor();
    /**
     * Public and reassignable; the forwarding methods read it on every call, so a new delegate
     * applies from the next call on.
     */
    public TaskExecutorBase delegate = defaultDelegate;
    /**
     * Looks up the singleton at each execute, so it follows the delegate that is current at that
     * moment.
     */
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };
    private static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };

    private TaskExecutor() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public final void executeOnDiskIO(Runnable command) {
        delegate.executeOnDiskIO(command);
    }

    @Override
    public final void postToMainThread(Runnable command) {
        delegate.postToMainThread(command);
    }

    @Override
    public final boolean isMainThread() {
        return delegate.isMainThread();
    }
}
