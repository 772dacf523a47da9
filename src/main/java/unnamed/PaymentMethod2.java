/*
 * Names payment methods, each paired with a fixed string in value.
 */
package unnamed;

public enum PaymentMethod2 {
    IN_APP("inApp"),
    CARD("card"),
    YANDEX_MONEY("yandex-money");

    public final String value;

    PaymentMethod2(String value) {
        this.value = value;
    }
}
