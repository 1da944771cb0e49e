/*
 * The product and type of a purchase flow; the stub's launchBillingFlow never reads them.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Play billing 1.x's BillingFlowParams: the product a purchase flow is for.
 */
public class BillingFlowParams {

    private String sku;
    private String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
