package unnamed;

import android.os.Looper;

/** Which thread the caller runs on. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkNotMainThread() {
        Preconditions2.checkState(!isMainThread());
    }
}
