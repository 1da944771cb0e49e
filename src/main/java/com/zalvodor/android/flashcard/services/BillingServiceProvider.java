/*
 * Connects the store's billing client as soon as it is built and passes the store's answers to one
 * BillingUpdatesListener. When setup succeeds, the listener hears of it, and the user's owned
 * in-app purchases are fetched right away. Those owned purchases and the store's live purchase
 * updates both pass through onPurchasesUpdated, which forwards only successful, non-null lists.
 * The connection callbacks keep billingClientResponseCode up to date. destroy ends the connection
 * only if the client is ready.
 */
package com.zalvodor.android.flashcard.services;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * The app's link to the store's billing client. It connects at once; when the connection is set
 * up it tells the listener and reports the purchases the user owns. Every purchase the store
 * reports goes to the listener's onPurchasesUpdated.
 */
public class BillingServiceProvider implements PurchasesUpdatedListener {

    private final Activity activity;
    private final BillingUpdatesListener billingUpdatesListener;
    private final BillingClient billingClient;
    private int billingClientResponseCode = -1;

    public BillingServiceProvider(Activity activity, BillingUpdatesListener billingUpdatesListener) {
        this.activity = activity;
        this.billingUpdatesListener = billingUpdatesListener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                billingClientResponseCode = responseCode;
                if (responseCode == BillingClient.BillingResponse.OK) {
                    billingUpdatesListener.onBillingClientSetupFinished();
                    // Owned purchases are fetched only after an OK setup, because queryPurchases
                    // calls the client directly and needs the connection.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection resets the code to -1, so the getter reports "not
                // connected" again. Nothing here reconnects.
                billingClientResponseCode = -1;
            }
        });
    }

    /**
     * -1 until the connection is set up, then the store's answer to it.
     */
    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            // Owned purchases reuse the live-update path, so the listener gets both through one
            // method. A non-OK query result is dropped without any callback.
            onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A non-OK code, or a null list even with OK, reaches no listener method, so the listener
        // never learns of a failed or cancelled purchase.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            billingUpdatesListener.onPurchasesUpdated(purchases);
        }
    }

    public void querySkuDetailsAsync(String skuType, List<String> skuList, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), listener);
    }

    public void initiatePurchaseFlow(String sku, String skuType) {
        billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build());
    }

    public void consumeAsync(String purchaseToken) {
        billingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // Every result, failures included, is passed on with its code, so the listener
                // must check the code before treating the token as consumed.
                billingUpdatesListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public void destroy() {
        // endConnection is called only while the client is ready, so a client that never connected
        // or has dropped is left alone.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);

        void onConsumeFinished(String token, int result);
    }
}
