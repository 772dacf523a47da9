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
}
