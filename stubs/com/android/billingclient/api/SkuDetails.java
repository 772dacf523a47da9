/* Stand-in for Google Play Billing 1.x, which no registry serves at this API: one of the library's
 * value and listener types. Its client is the tree's unnamed/BillingClient2; the Play Store stands in
 * com/android/vending/billing. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product the store sells, read from the store's JSON. */
public final class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() { return originalJson; }

    public String getSku() { return json.optString("productId"); }

    public String getType() { return json.optString("type"); }

    public long getPriceAmountMicros() { return json.optLong("price_amount_micros"); }

    public String getPriceCurrencyCode() { return json.optString("price_currency_code"); }

    @Override
    public String toString() { return "SkuDetails: " + originalJson; }
}
