/*
 * Lazy initializer that creates the payment database from the given context on first access.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DbProvider extends Lambda implements Function0 {
    final Context context;

    public final GooglePaymentDb invoke() {
        return new GooglePaymentDb(this.context);
    }

    DbProvider(Context context) {
        super(0);
        this.context = context;
    }
}
