package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing 1.x's SkuDetailsResponseListener.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
