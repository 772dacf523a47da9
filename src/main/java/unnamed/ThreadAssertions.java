package unnamed;

import android.os.Looper;

/** Asserts that the caller runs on the main thread. */
public final class ThreadAssertions {

    private ThreadAssertions() {
    }

    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("not on the main thread: " + Thread.currentThread().getName());
        }
    }
}
