/*
 * Lazy initializer for the repository's billing client. It has runOnHandlerThread execute a
 * ClientFactory, so construction happens on the handler thread while the caller blocks until it
 * finishes.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClientProvider extends Lambda implements Function0 {
    final BillingRepository repository;
    final Context context;

    public final GoogleBillingClient invoke() {
        return (GoogleBillingClient) BillingRepository.runOnHandlerThread(repository, (Function0)(new ClientFactory(this)));
    }

    ClientProvider(BillingRepository repository, Context context) {
        super(0);
        this.repository = repository;
        this.context = context;
    }
}
