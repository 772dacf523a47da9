/*
 * Generic wrapper pairing an OrderSummary header, a typed body and a KeyValueDto meta entry.
 */
package unnamed;

public final class ApiResponse<T> {
    private final OrderSummary header;
    public final T body;
    public final KeyValueDto meta;

    public ApiResponse(OrderSummary header, T body, KeyValueDto meta) {
        this.header = header;
        this.body = body;
        this.meta = meta;
    }
}
