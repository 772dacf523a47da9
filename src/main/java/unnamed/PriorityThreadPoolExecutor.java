package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool that considers task dependencies. This pool is backed by a {@link DependencyPriorityQueue}, which
 * holds back tasks whose dependencies are not met yet.
 * <p>
 * Tasks that are not proper {@link DependentTask} delegates are wrapped in a {@link DependencyFutureTask}, which
 * then uses a new {@code DependentTask} without dependencies.
 *
 * @see DependencyPriorityQueue
 * @see DependentTask
 * @see Dependencies
 */
public final
class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

/**
 * Core size is one more than the processor count, and the maximum is twice that count plus one.
 * For example, 4 processors give 5 core and 9 maximum threads.
 */
private static final int
    PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors(),
    CORE_POOL_SIZE = PROCESSOR_COUNT+1,
    MAX_POOL_SIZE = (PROCESSOR_COUNT*2)+1;

@SuppressWarnings("unchecked")
private
<T extends Runnable & Dependent & Completable & Prioritized> PriorityThreadPoolExecutor(int corePoolSize, int maxPoolSize, TimeUnit u,
                           DependencyPriorityQueue<T> queue, ThreadFactory threadFactory) {
    // A raw cast is used because ThreadPoolExecutor expects a queue of Runnable. Threads above the
    // core size end after idling 1 unit of u.
    super(corePoolSize, maxPoolSize, 1L, u, (BlockingQueue)queue, threadFactory);

    // Starts every core thread now instead of on the first execute.
    this.prestartAllCoreThreads();
}

public static
PriorityThreadPoolExecutor create() {
    return new PriorityThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                                          TimeUnit.SECONDS, new DependencyPriorityQueue<>(),
                                          new QueueThreadFactory());
}

@Override
protected final
void afterExecute(Runnable runnable, Throwable error) {
    // The cast relies on execute and newTaskFor admitting only proper delegates or a
    // DependencyFutureTask. Finished must be set before promoteReady runs, or tasks that depend on
    // this one stay blocked until a later task ends.
    Completable sendable = (Completable)runnable;

    // Any future tasks dependent on this task will be allowed to execute.
    sendable.setFinished(true);

    // Record the error of this task, if any.
    sendable.setError(error);

    // promote ready work items
    ((DependencyPriorityQueue<?>)super.getQueue()).promoteReady();

    super.afterExecute(runnable, error);
}

@Override
public final
void execute(Runnable runnable) {
    if (DependentTask.isProperDelegate(runnable)) super.execute(runnable);

    // If the runnable has the wrong delegate or no delegate, wrap it into a FutureTask
    else super.execute(newTaskFor(runnable, null));
}

@Override
protected final
<T> RunnableFuture<T> newTaskFor(final Runnable runnable, final T value) {
    return new DependencyFutureTask<T>(runnable, value);
}

@Override
protected final
<T> RunnableFuture<T> newTaskFor(final Callable<T> callable) {
    return new DependencyFutureTask<T>(callable);
}

/** The default driver thread factory. */
public static final
class QueueThreadFactory implements ThreadFactory {

private final int priority = Thread.MAX_PRIORITY;

@Override
public final
Thread newThread(Runnable runnable) {
    // All threads run at maximum priority and share the name Queue.
    Thread thread = new Thread(runnable);
    thread.setPriority(priority);
    thread.setName("Queue");

    return thread;
}

}

}
