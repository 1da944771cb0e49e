package com.android.billingclient.api;

/**
 * Stand-in for Play billing 1.x's ConsumeResponseListener.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
