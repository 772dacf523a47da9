/*
 * Payment failure raised when input fails validation, carrying optional text.
 */
package unnamed;

public final class ValidationException extends PaymentException {
    public static final Companion INSTANCE = new Companion((byte) 0);
    private static final long serialVersionUID = 1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public ValidationException() {
        this(null, 3);
    }

    public ValidationException(String errorText) {
        super(errorText, (Throwable) null);
    }

    public ValidationException(String errorText, int i) {
        // Bit 1 of the mask drops the text, so mask 3 from the no-arg constructor yields a null
        // message; the cause is always null.
        this((i & 1) != 0 ? null : errorText);
    }
}
