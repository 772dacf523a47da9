/*
 * Adapts a two-argument function into the library's PurchasesUpdatedListener, forwarding each
 * response code and purchase list; a null function result throws.
 */
package unnamed;

import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class PurchaseUpdateCallback implements PurchasesUpdatedListener {
    private final Function2 callback;

    public final void onPurchasesUpdated(int responseCode, List list) {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(responseCode, list), "invoke(...)");
    }

    PurchaseUpdateCallback(Function2 callback) {
        this.callback = callback;
    }
}
