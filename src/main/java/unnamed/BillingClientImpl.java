package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.InAppBillingService;

/**
 * The client that {@link BillingClient2.Builder} builds: it asks the Play Store's billing service
 * and hears the store's purchase updates through {@link BillingBroadcastManager}, which hands them
 * to the builder's listener.
 */
final class BillingClientImpl extends BillingClient2 {
    private static final String TAG = "BillingClient";
    private static final int SERVICE_DISCONNECTED = -1;

    private final Context context;
    private final BillingBroadcastManager broadcastManager;
    private InAppBillingService service;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.broadcastManager = new BillingBroadcastManager(this.context, listener);
    }

    @Override
    public boolean isReady() {
        return service != null;
    }

    /** Ready once the store supports billing for this app; purchase updates are heard from then on. */
    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (isReady()) {
            listener.onBillingSetupFinished(InAppBillingService.OK);
            return;
        }
        InAppBillingService store = InAppBillingService.store;
        int responseCode = store.isBillingSupported(context.getPackageName(), "inapp");
        if (responseCode == InAppBillingService.OK) {
            service = store;
            if (!broadcastManager.receiver.registered) {
                broadcastManager.context.registerReceiver(broadcastManager.receiver,
                        new IntentFilter(InAppBillingService.ACTION_PURCHASES_UPDATED));
                broadcastManager.receiver.registered = true;
            }
        }
        listener.onBillingSetupFinished(responseCode);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(SERVICE_DISCONNECTED, null);
        }
        Bundle answer = service.getPurchases(context.getPackageName(), skuType);
        return new Purchase.PurchasesResult(BillingHelper.getResponseCodeFromBundle(answer, TAG),
                BillingHelper.extractPurchases(answer));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(SERVICE_DISCONNECTED, null);
            return;
        }
        Bundle answer = service.getSkuDetails(context.getPackageName(), params.getSkuType(), params.getSkusList());
        int responseCode = BillingHelper.getResponseCodeFromBundle(answer, TAG);
        listener.onSkuDetailsResponse(responseCode,
                responseCode == InAppBillingService.OK ? BillingHelper.extractSkuDetails(answer) : null);
    }

    @Override
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        listener.onConsumeResponse(isReady() ? service.consumePurchase(context.getPackageName(), purchaseToken)
                : SERVICE_DISCONNECTED, purchaseToken);
    }

    @Override
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return SERVICE_DISCONNECTED;
        }
        SkuDetails skuDetails = params.getSkuDetails();
        return service.launchPurchase(activity, skuDetails.getSku(), skuDetails.getType(), params.getOldSku());
    }
}
