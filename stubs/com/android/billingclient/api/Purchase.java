package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Play billing 1.x's Purchase: the purchase data the store reports, as JSON.
 */
public class Purchase {

    private final JSONObject purchaseData;

    /**
     * The stub drops the signature, unlike the library's Purchase, which keeps it for
     * getSignature().
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        purchaseData = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return purchaseData.optString("productId");
    }

    public String getPurchaseToken() {
        return purchaseData.optString("purchaseToken");
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
