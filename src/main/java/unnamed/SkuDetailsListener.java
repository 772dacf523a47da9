/*
 * Passes a details-query result on to the action callback: it unboxes the response code and
 * forwards the SkuDetails list as received.
 */
package unnamed;

import java.util.List;

final class SkuDetailsListener extends Lambda implements Function2 {
    final ActionExecutor.Callback callback;

    SkuDetailsListener(ActionExecutor.Callback callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int p1 = ((Number) obj).intValue();
        this.callback.onResult(p1, (List) obj2);
        return Unit.INSTANCE;
    }
}
