/*
 * Payment failure kinds, each paired with its hyphenated string code; UNKNOWN is the catch-all.
 */
package unnamed;

public enum PaymentErrorCode {
    PAYMENT_TIMEOUT("payment-timeout"),
    NOT_ENOUGH_FUNDS("not-enough-funds"),
    PAYMENT_REFUSED("payment-refused"),
    TECHNICAL_ERROR("technical-error"),
    EXPIRED_CARD("expired-card"),
    LIMIT_EXCEEDED("limit-exceeded"),
    AUTH_REJECT("authorization-reject"),
    UNKNOWN("");
    
    public final String code;

     PaymentErrorCode(String code) {
        this.code = code;
    }
}
