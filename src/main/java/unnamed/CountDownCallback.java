/*
 * Failure callback for a blocking SKU query: it releases the latch whatever the response code,
 * letting the waiting caller return its default result.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountDownCallback extends Lambda implements Function1 {
    final CountDownLatch latch;

    public final void invoke(int responseCode) {
        this.latch.countDown();
    }

    /**
     * Unboxes the code for the typed overload.
     */
    public Object invoke(Object responseCode) {
        this.invoke(((Number)responseCode).intValue());
        return Unit.INSTANCE;
    }

    CountDownCallback(CountDownLatch latch) {
        super(1);
        this.latch = latch;
    }
}
