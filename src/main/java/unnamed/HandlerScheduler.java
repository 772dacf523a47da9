package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class HandlerScheduler implements Scheduler {

    public static final HandlerScheduler INSTANCE = new HandlerScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerScheduler() {
    }

    @Override
    public Disposable schedule(Runnable task) {
        handler.post(task);
        return () -> handler.removeCallbacks(task);
    }

    /** Runs the task on the main thread after the delay, by the main looper's clock. */
    public Disposable schedule(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
        return () -> handler.removeCallbacks(task);
    }
}
