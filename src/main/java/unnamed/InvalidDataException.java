/*
 * Payment failure for missing or malformed data.
 */
package unnamed;

public final class InvalidDataException extends PaymentException {
    public static final Companion INSTANCE = new Companion((byte) 0);
    private static final long serialVersionUID = 1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    private InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidDataException(String message, Throwable cause, int mask) {
        // Bit 1 drops the message and bit 2 the cause. For example, mask 2 keeps the text with no
        // cause, and mask 3 drops both.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }

    public InvalidDataException() {
        this(null, null, 3);
    }
}
