/*
 * Names product kinds, one-time or subscription, each with a string value.
 */
package unnamed;

public enum ProductType {
    ONE_TIME("one-time"),
    SUBSCRIPTION("subscription");

    public final String value;

    ProductType(String value) {
        this.value = value;
    }
}
