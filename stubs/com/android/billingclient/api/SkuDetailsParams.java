/* Stand-in for Google Play Billing 1.x, which no registry serves at this API: one of the library's
 * value and listener types. Its client is the tree's unnamed/BillingClient2; the Play Store stands in
 * com/android/vending/billing. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    private List<String> skusList;
    private String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() { return skusList; }

    public String getSkuType() { return skuType; }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() { return params; }
    }
}
