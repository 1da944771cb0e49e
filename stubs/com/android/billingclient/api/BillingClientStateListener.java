package com.android.billingclient.api;

/**
 * Stand-in for Play billing 1.x's BillingClientStateListener.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
    void onBillingServiceDisconnected();
}
