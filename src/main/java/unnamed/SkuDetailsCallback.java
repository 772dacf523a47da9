/*
 * Adapts a two-argument function into the library's SkuDetailsResponseListener, forwarding the
 * response code and SKU list; a null function result throws.
 */
package unnamed;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class SkuDetailsCallback implements SkuDetailsResponseListener {
    private final Function2 callback;

    public final void onSkuDetailsResponse(int responseCode, List list) {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(responseCode, list), "invoke(...)");
    }

    SkuDetailsCallback(Function2 callback) {
        this.callback = callback;
    }
}
