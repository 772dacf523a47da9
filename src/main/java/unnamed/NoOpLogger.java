package unnamed;

import kotlin.jvm.internal.Intrinsics;

// Logger that discards every message.
public final class NoOpLogger implements Logger {
    /**
     * A null msg still throws; e may be null and is ignored.
     */
    public final void log(String msg, Exception e) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
