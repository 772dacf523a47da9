/*
 * Adapts the SKU-details response into a BillingRetrier callback, replacing a null SKU list with
 * an empty one.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SkuQueryResult extends Lambda implements Function2 {
    final BillingRetrier.Callback callback;

    public final void invoke(int responseCode, List skus) {
        List result;
        // Because of this substitution, a successful query never hands null data to the retrier,
        // so its null-data exception cannot arise on this path; an empty list reaches the result
        // handler instead and leaves the default.
        if (skus == null) {
            result = (List) EmptyList.INSTANCE;
        } else {
            result = skus;
        }

        this.callback.onResult(responseCode, result);
    }

    /**
     * Unboxes the code for the typed overload.
     */
    public Object invoke(Object responseCode, Object skus) {
        this.invoke(((Number)responseCode).intValue(), (List)skus);
        return Unit.INSTANCE;
    }

    SkuQueryResult(BillingRetrier.Callback callback) {
        super(2);
        this.callback = callback;
    }
}
