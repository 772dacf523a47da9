/*
 * ServerException2 that wraps a required cause, passing it up as the superclass's second argument.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedException extends ServerException2 {
    private static final long serialVersionUID = 1L;
    public static final Companion COMPANION = new Companion((byte) 0);

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public WrappedException(Throwable cause) {
        super(null, cause, null, 5);
        // Runs after super because Java requires the super call first; a null cause still throws
        // here.
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
