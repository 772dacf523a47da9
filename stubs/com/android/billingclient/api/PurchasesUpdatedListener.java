/* Stand-in for Google Play Billing 1.x, which no registry serves at this API: one of the library's
 * value and listener types. Its client is the tree's unnamed/BillingClient2; the Play Store stands in
 * com/android/vending/billing. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
