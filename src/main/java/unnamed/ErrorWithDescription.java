/*
 * Payment exception carrying a required PaymentErrorCode and optional details text; the superclass
 * receives a null message.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorWithDescription extends PaymentException {
    private static final long serialVersionUID = 1L;
    public static final Companion COMPANION = new Companion((byte) 0);
    private final PaymentErrorCode errorDescription;
    private final String details;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    /**
     * Only errorDescription is checked; details may be null.
     */
    public ErrorWithDescription(PaymentErrorCode errorDescription, String details) {
        super((String) null, 3);
        Intrinsics.checkParameterIsNotNull(errorDescription, "errorDescription");
        this.errorDescription = errorDescription;
        this.details = details;
    }
}
