package unnamed;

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
     * errorDescription is required and details may be null. PaymentException gets only a null
     * cause.
     */
    public ErrorWithDescription(PaymentErrorCode errorDescription, String details) {
        super((Throwable) null, 3);
        aya.if__2(errorDescription, "errorDescription");
        this.errorDescription = errorDescription;
        this.details = details;
    }
}
