/*
 * Stand-in for Google Play Billing 1.x (com.android.billingclient:billing), which no registry
 * serves at this API. The Play Store is a host program that is not here, so the client answers as
 * a store where nothing was bought and nothing can be bought: it connects, knows no products and
 * no purchases, refuses to start a purchase flow (BILLING_UNAVAILABLE) and has nothing to consume
 * (ITEM_NOT_OWNED). Only the members the app calls are here. Tests may hand in a store of their own
 * through {@link #connector}.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public abstract class BillingClient {

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Makes the client that {@link Builder#build()} returns. */
    public interface Connector {
        BillingClient connect(Context context, PurchasesUpdatedListener listener);
    }

    public static Connector connector = (context, listener) -> new UnpaidStore();

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return connector.connect(context, listener);
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract int launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    /** The store of this machine: nothing bought, nothing for sale. */
    static final class UnpaidStore extends BillingClient {
        private boolean ready;

        @Override public boolean isReady() { return ready; }

        @Override public void startConnection(BillingClientStateListener listener) {
            ready = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        }

        @Override public void endConnection() { ready = false; }

        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            listener.onSkuDetailsResponse(BillingResponse.OK, Collections.<SkuDetails>emptyList());
        }

        @Override public int launchBillingFlow(Activity activity, BillingFlowParams params) {
            return BillingResponse.BILLING_UNAVAILABLE;
        }

        @Override public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
            listener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
        }

        @Override public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(BillingResponse.OK, Collections.<Purchase>emptyList());
        }
    }
}
