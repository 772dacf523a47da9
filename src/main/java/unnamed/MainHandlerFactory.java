/*
 * Shared, stateless factory that creates a new Handler bound to the main looper on each call;
 * BillingRetrier invokes it lazily.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MainHandlerFactory extends Lambda implements Function0 {
    public static final MainHandlerFactory INSTANCE = new MainHandlerFactory();

    MainHandlerFactory() {
        super(0);
    }

    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
