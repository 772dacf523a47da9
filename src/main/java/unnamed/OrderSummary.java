/*
 * Stores an order number and a nullable quantity as private final fields; the no-argument
 * constructor leaves both null.
 */
package unnamed;

public final class OrderSummary {
    private final String orderNumber;
    private final Integer quantity;

    private OrderSummary() {
        this(null, null);
    }

    public OrderSummary(String str, Integer num) {
        this.orderNumber = str;
        this.quantity = num;
    }
}
