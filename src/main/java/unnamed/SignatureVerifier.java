package unnamed;

/**
 * Checks the store's signature of a Play purchase; handed to PaymentClient by the app, which may
 * pass null.
 */
public interface SignatureVerifier {
}
