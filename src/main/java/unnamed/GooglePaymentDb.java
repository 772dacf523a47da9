package unnamed;

import android.content.Context;

/**
 * The Play purchases store of BillingRepository, opened lazily by DbProvider; nothing reads it yet.
 */
final class GooglePaymentDb {
    final Context context;

    GooglePaymentDb(Context context) {
        this.context = context;
    }
}
