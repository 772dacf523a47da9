package unnamed;

import android.app.Application;

/** Logs an uncaught exception, then hands it to the handler that was installed before. */
public final class RadioCrashHandler implements Thread.UncaughtExceptionHandler {

    private final Application app;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public RadioCrashHandler(Application app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Logger.wtf(error, "uncaught in %s of %s", thread.getName(), app.getPackageName());
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
