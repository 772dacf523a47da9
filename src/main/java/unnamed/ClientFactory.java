/*
 * Builds a new GoogleBillingClient from the provider's context; ClientProvider runs it on the
 * repository's handler thread.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClientFactory extends Lambda implements Function0 {
    final ClientProvider provider;

    public final GoogleBillingClient invoke() {
        return new GoogleBillingClient(this.provider.context);
    }

    ClientFactory(ClientProvider provider) {
        super(0);
        this.provider = provider;
    }
}
