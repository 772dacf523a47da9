/*
 * Handles the list from a purchases query. It takes the first purchase whose SKU equals the
 * product id and verifies its signature with the manager's logger and public key. The purchase is
 * converted with toPurchase only when verification passes and the manager's callback is set.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

final class PurchaseFinder extends Lambda implements Function1 {
    final BillingManager billingManager;
    final PurchaseInfo product;

    PurchaseFinder(BillingManager billingManager, PurchaseInfo purchaseInfo) {
        super(1);
        this.billingManager = billingManager;
        this.product = purchaseInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        List purchases = (List) obj;
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        Iterator it = ((Iterable) purchases).iterator();
        Object candidate;
        // An empty list, or no SKU match, leaves candidate null, and nothing further happens.
        do {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
        } while (!Intrinsics.areEqual(((Purchase) candidate).getSku(), this.product.productId));
        Purchase purchase = (Purchase) candidate;
        if (purchase != null && PurchaseUtilsKt.verifyPurchase(purchase, BillingManager.access$getLogger$p(this.billingManager), BillingManager.access$getPublicKey$p(this.billingManager)) && this.billingManager.callback != null) {
            PurchaseUtilsKt.toPurchase(purchase);
        }
        return Unit.INSTANCE;
    }
}
