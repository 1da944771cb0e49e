package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Test code only: makes the billing stand-in's store report that the user owns a product, as if
 * it had been bought.
 */
public final class TestStore {

    private TestStore() {
    }

    public static void own(String sku, String purchaseToken) throws JSONException {
        synchronized (BillingClient.ownedPurchases) {
            BillingClient.ownedPurchases.add(new Purchase(
                    "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\"}", ""));
        }
    }

    public static void clear() {
        synchronized (BillingClient.ownedPurchases) {
            BillingClient.ownedPurchases.clear();
        }
    }
}
