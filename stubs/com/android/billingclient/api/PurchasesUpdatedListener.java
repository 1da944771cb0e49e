package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing 1.x's PurchasesUpdatedListener.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
