/*
 * Names payment flows, each paired with a fixed string held in value.
 */
package unnamed;

public enum PaymentFlow {
    NATIVE("native-auto-subscription"),
    IN_APP_SUBSCRIPTION("inapp-auto-subscription"),
    IN_APP_PAYMENT("inapp-payment"),
    UNKNOWN("");

    public final String value;

    PaymentFlow(String value) {
        this.value = value;
    }
}
