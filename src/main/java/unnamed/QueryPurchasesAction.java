/*
 * Action for executeAction that reads the purchases the Play Billing client holds for the
 * product's SKU type. It reports the response code and the purchase list to the callback before
 * invoke returns.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

final class QueryPurchasesAction extends Lambda implements Function2 {
    final BillingManager billingManager;
    final PurchaseInfo product;

    QueryPurchasesAction(BillingManager billingManager, PurchaseInfo purchaseInfo) {
        super(2);
        this.billingManager = billingManager;
        this.product = purchaseInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionExecutor.Callback callback = (ActionExecutor.Callback) obj;
        GoogleBillingClient googleBillingClient = (GoogleBillingClient) obj2;
        Intrinsics.checkNotNullParameter(callback, "receiver$0");
        Intrinsics.checkNotNullParameter(googleBillingClient, "client");
        String skuType = BillingManager.toSkuType(this.product.type);
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        // queryPurchases answers from the Play Store's local cache without a network request,
        // which is why the result can be reported synchronously.
        Purchase.PurchasesResult queryPurchases = googleBillingClient.billingClient.queryPurchases(skuType);
        Intrinsics.checkNotNullExpressionValue(queryPurchases, "billing.queryPurchases(skuType)");
        callback.onResult(queryPurchases.getResponseCode(), queryPurchases.getPurchasesList());
        return Unit.INSTANCE;
    }
}
