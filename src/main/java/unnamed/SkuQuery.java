/*
 * Action that BillingRetrier runs for a SKU-details request. Each run collects the product ids,
 * builds query parameters with the given SKU type and sends them through the client.
 * SkuQueryResult then relays the answer to the retrier's callback.
 */
package unnamed;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SkuQuery extends Lambda implements Function2 {
    final Collection products;
    final String skuType;

    public final void invoke(BillingRetrier.Callback callback, GoogleBillingClient client) {
        // The callback belongs to the retrier and receives the outcome later.
        Intrinsics.checkNotNullParameter(callback, "receiver$0");
        Intrinsics.checkNotNullParameter(client, "client");
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        Iterable iterable = (Iterable) this.products;
        // Example: products with ids a and b and type subs give the SKU list [a, b] with type
        // subs.
        Collection<String> skus = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (IncompleteInAppProduct product : (Iterable<IncompleteInAppProduct>) iterable) {
            skus.add(product.productId);
        }
        // Rebuilt on every run, retries included, from the same product collection.
        SkuDetailsParams params = builder.setSkusList((List) skus).setType(this.skuType).build();
        Intrinsics.checkNotNullExpressionValue(params, "SkuDetailsParams.newBuil\u2026 }).setType(type).build()");
        client.querySkuDetails(params, (Function2)(new SkuQueryResult(callback)));
    }

    /**
     * Generic entry point through which BillingRetrier calls this action as a Function2.
     */
    public Object invoke(Object callback, Object client) {
        this.invoke((BillingRetrier.Callback)callback, (GoogleBillingClient)client);
        return Unit.INSTANCE;
    }

    SkuQuery(Collection products, String skuType) {
        super(2);
        this.products = products;
        this.skuType = skuType;
    }
}
