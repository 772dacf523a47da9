package unnamed;

/**
 * A Play billing call that answered OK without its data (BillingRetrier).
 */
public final class BillingException extends PaymentException {
    public BillingException(String message, int mask) {
        super(message, mask);
    }
}
