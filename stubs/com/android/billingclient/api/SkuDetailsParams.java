/*
 * The stub's querySkuDetailsAsync prices the n-th product of skusList at n times 0.99.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing 1.x's SkuDetailsParams: which products to ask the store about.
 */
public class SkuDetailsParams {

    List<String> skusList;
    String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
