/*
 * Base for payment errors.
 */
package unnamed;

public abstract class PaymentException extends Exception {
    public PaymentException() {
        this(null, 3);
    }

    public PaymentException(String message, int mask) {
        // Bit 1 of the mask drops the message; this path never sets a cause.
        this((mask & 1) != 0 ? null : message, null);
    }

    public PaymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
