package ru.yandex.radio.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundWork one at a time on a worker thread and posts each result to the main thread.
 */
public final class TaskRunner {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void execute(final BackgroundWork work) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BackgroundWork.Result result = new BackgroundWork.Result();
                work.doInBackground(result);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        work.onPostExecute(result);
                    }
                });
            }
        });
    }
}
