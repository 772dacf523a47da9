package unnamed;

/** Runs tasks on some thread of its own; the radio SDK's main scheduler is HandlerScheduler. */
public interface Scheduler {
    Disposable schedule(Runnable task);
}
