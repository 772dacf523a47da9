/*
 * Adapts a no-argument function into a Runnable for an Android Handler; the run fails if the
 * function returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class ActionRunnable implements Runnable {
    private final Function0 action;

    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }

    ActionRunnable(Function0 action) {
        this.action = action;
    }
}
