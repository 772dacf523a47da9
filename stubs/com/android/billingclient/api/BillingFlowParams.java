/* Stand-in for Google Play Billing 1.x, which no registry serves at this API: one of the library's
 * value and listener types. Its client is the tree's unnamed/BillingClient2; the Play Store stands in
 * com/android/vending/billing. */
package com.android.billingclient.api;

public final class BillingFlowParams {
    private String oldSku;
    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getOldSku() { return oldSku; }

    public SkuDetails getSkuDetails() { return skuDetails; }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setOldSku(String oldSku) {
            params.oldSku = oldSku;
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() { return params; }
    }
}
