/*
 * Stand-in for the Play Store's in-app billing service, the host program's side of Play Billing,
 * which is not here. The library's client (the tree's unnamed/BillingClient2, made by
 * BillingClientImpl) asks it in bundles, as it asks the Play Store. This store answers unpaid: it
 * supports billing, sells no products, knows no purchases, refuses to start a purchase
 * (BILLING_UNAVAILABLE) and has nothing to consume (ITEM_NOT_OWNED). Tests may hand in a store of
 * their own through {@link #store}. A store that completes a purchase reports it in a broadcast of
 * {@link #ACTION_PURCHASES_UPDATED} to the buying app, with the response code and the purchases
 * under the keys below.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class InAppBillingService {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    /** The JSON of each product the store sells, in a getSkuDetails answer. */
    public static final String DETAILS_LIST = "DETAILS_LIST";
    /** The JSON of each purchase, and the store's signature of each at the same index. */
    public static final String PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_NOT_OWNED = 8;

    public static InAppBillingService store = new UnpaidStore();

    public abstract int isBillingSupported(String packageName, String skuType);

    public abstract Bundle getSkuDetails(String packageName, String skuType, List<String> skus);

    /** Starts the store's purchase screen; its outcome comes as a broadcast. */
    public abstract int launchPurchase(Activity activity, String sku, String skuType, String oldSku);

    public abstract Bundle getPurchases(String packageName, String skuType);

    public abstract int consumePurchase(String packageName, String purchaseToken);

    /** The store of this machine: nothing bought, nothing for sale. */
    static final class UnpaidStore extends InAppBillingService {
        @Override public int isBillingSupported(String packageName, String skuType) { return OK; }

        @Override public Bundle getSkuDetails(String packageName, String skuType, List<String> skus) {
            Bundle answer = new Bundle();
            answer.putInt(RESPONSE_CODE, OK);
            answer.putStringArrayList(DETAILS_LIST, new ArrayList<String>());
            return answer;
        }

        @Override public int launchPurchase(Activity activity, String sku, String skuType, String oldSku) {
            return BILLING_UNAVAILABLE;
        }

        @Override public Bundle getPurchases(String packageName, String skuType) {
            Bundle answer = new Bundle();
            answer.putInt(RESPONSE_CODE, OK);
            answer.putStringArrayList(PURCHASE_DATA_LIST, new ArrayList<String>());
            answer.putStringArrayList(SIGNATURE_LIST, new ArrayList<String>());
            return answer;
        }

        @Override public int consumePurchase(String packageName, String purchaseToken) { return ITEM_NOT_OWNED; }
    }
}
