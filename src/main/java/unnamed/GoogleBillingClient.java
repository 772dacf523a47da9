/*
 * Wraps the billing library client. Its constructor routes the library's purchase callback through
 * a function reference to onPurchaseUpdate. executeAction hands each request to a new
 * BillingRetrier, and querySkuDetails adapts a two-argument function into the library's
 * SKU-details listener. Retriers reach back into the billingClient field to check readiness and
 * start connections.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Owns one BillingClient2 and fans its purchase updates out to every registered listener.
 */
public final class GoogleBillingClient {
    /**
     * Read directly by BillingRetrier for isReady and startConnection.
     */
    final BillingClient2 billingClient;
    /**
     * Copy-on-write, so listeners can be added or removed while onPurchaseUpdate iterates; each
     * dispatch walks a snapshot.
     */
    final CopyOnWriteArraySet<PurchasesUpdatedListener> purchaseListeners;

    /**
     * Runs on the thread that delivers the library callback; every listener gets the same code and
     * list.
     */
    public static final void onPurchaseUpdate(GoogleBillingClient client, int responseCode, List purchases) {
        for (PurchasesUpdatedListener listener : client.purchaseListeners) {
            listener.onPurchasesUpdated(responseCode, purchases);
        }
    }

    /**
     * Each call builds its own BillingRetrier, so retry counts never carry over between requests;
     * when the client is ready, the action runs before this method returns.
     */
    public final <T> void executeAction(Function2<? super BillingRetrier.Callback<T>, ? super GoogleBillingClient, Unit> action, Function1<? super T, Unit> successAction, Function1<? super Integer, Unit> failAction) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(successAction, "successAction");
        Intrinsics.checkNotNullParameter(failAction, "failAction");
        (new BillingRetrier<T>(this, action, successAction, failAction)).execute();
    }

    /**
     * Returns at once; the listener is called later through SkuDetailsCallback with the code and
     * the list.
     */
    public final void querySkuDetails(SkuDetailsParams params, Function2<? super Integer, ? super List<? extends SkuDetails>, Unit> listener) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.billingClient.querySkuDetailsAsync(params, (SkuDetailsResponseListener)(new SkuDetailsCallback(listener)));
    }

    public GoogleBillingClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BillingClient2.Builder builder = BillingClient2.newBuilder(context);
        // Function reference to onPurchaseUpdate, bound to this client as receiver.
        final class PurchaseUpdateReference extends FunctionReference implements Function2 {
            PurchaseUpdateReference(GoogleBillingClient client) {
                super(2, client);
            }

            @Override
            public final String getName() {
                return "onPurchaseUpdate";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(GoogleBillingClient.class);
            }

            @Override
            public final String getSignature() {
                return "onPurchaseUpdate(ILjava/util/List;)V";
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                int responseCode = ((Number) o).intValue();
                List purchases = (List) o1;
                // Unpacks the boxed code and list and forwards them to the static dispatcher.
                GoogleBillingClient.onPurchaseUpdate((GoogleBillingClient) receiver, responseCode, purchases);
                return Unit.INSTANCE;
            }
        }
        Function2 purchaseUpdate = (Function2)(new PurchaseUpdateReference((GoogleBillingClient)this));
        // PurchaseUpdateCallback adapts the reference into the library's PurchasesUpdatedListener.
        BillingClient2 client = builder.setListener((PurchasesUpdatedListener)(new PurchaseUpdateCallback(purchaseUpdate))).build();
        Intrinsics.checkNotNullExpressionValue(client, "BillingClient.newBuilder\u2026onPurchaseUpdate).build()");
        this.billingClient = client;
        this.purchaseListeners = new CopyOnWriteArraySet<>();
    }
}
