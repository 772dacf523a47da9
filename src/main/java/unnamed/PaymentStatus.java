/*
 * Names payment states, each paired with a lowercase string held in code.
 */
package unnamed;

public enum PaymentStatus {
    OK("ok"),
    PENDING("pending"),
    ERROR("error"),
    CANCELLED("cancelled"),
    REFUND("refund");

    public final String code;

    PaymentStatus(String code) {
        this.code = code;
    }
}
