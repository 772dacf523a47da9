/*
 * Binder that carries an object within the same process, so a bound service can hand a reference
 * to its clients.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

public final class LocalBinder<T> extends Binder {
    public final T value;

    public LocalBinder(final T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(final IBinder binder) {
        // The cast is unchecked, and a binder that is not a LocalBinder throws ClassCastException.
        return (T) ((LocalBinder) binder).value;
    }
}
