/*
 * Adapts a two-argument function into the library's ConsumeResponseListener, forwarding the
 * response code and purchase token; a null function result throws.
 */
package unnamed;

import com.android.billingclient.api.ConsumeResponseListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class ResponseCallback implements ConsumeResponseListener {
    private final Function2 callback;

    public final void onConsumeResponse(int responseCode, String purchaseToken) {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(responseCode, purchaseToken), "invoke(...)");
    }

    ResponseCallback(Function2 callback) {
        this.callback = callback;
    }
}
