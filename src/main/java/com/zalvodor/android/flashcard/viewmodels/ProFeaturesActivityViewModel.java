/*
 * Backs the in-app purchase screen. `init` builds the three-entry ad-free duration list, creates a
 * `BillingServiceProvider`, and publishes the stored pro flag and ad-free end date through
 * LiveData. Once billing setup finishes, `querySkuDetails` loads prices for the pro unlock and the
 * three ad-free products into `unlockProPrice` and `adFreePrices`, and marks billing as ready.
 * Both purchase click handlers check that readiness and a loaded price before starting a purchase
 * flow. A pro purchase is saved as soon as it is reported, while an ad-free purchase is first
 * consumed and extends the ad-free date only when `onConsumeFinished` returns OK for its token.
 */
package com.zalvodor.android.flashcard.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.providers.SettingProvider;
import com.zalvodor.android.flashcard.services.BillingServiceProvider;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProFeaturesActivityViewModel extends ViewModel {
    private MutableLiveData<String> unlockProPrice = new MutableLiveData<>();
    private MutableLiveData<String> selectedAdFreePrice = new MutableLiveData<>();
    private MutableLiveData<Boolean> appIsProVersion = new MutableLiveData<>();
    private MutableLiveData<String> adFreeUntil = new MutableLiveData<>();

    private List<String> adFreeItems = new ArrayList<>();
    private ArrayAdapter<String> adFreeItemsArrayAdapter;
    /**
     * Indexed in the same order as `adFreeItems`: 0 is one month, 1 is three months and 2 is six
     * months. Each entry stays null until its SKU details arrive, and `onAddFreeClick` treats a
     * null or empty entry as not purchasable.
     */
    private String[] adFreePrices = new String[3];
    /**
     * Starts at 0, so `updateAdFreePrice` shows the one-month price until a selection event
     * changes the index.
     */
    private int selectedAdFreeItemIndex = 0;

    private BillingServiceProvider billingServiceProvider;
    /**
     * Set to true only after an OK SKU details response with at least one entry. Both purchase
     * click handlers refuse to start while it is false.
     */
    private boolean billingServiceProviderIsReady;

    /**
     * Each field holds the token of the latest purchase of that SKU seen in `onPurchasesUpdated`.
     * `onConsumeFinished` compares the consumed token against these three to decide how many
     * months to add.
     */
    private String addFree1MonthToken, addFree3MonthToken, addFree6MonthToken;

    public void init(final Context context) {
        adFreeItems.add(context.getString(R.string.one_month));
        adFreeItems.add(context.getString(R.string.three_months));
        adFreeItems.add(context.getString(R.string.six_months));

        // The adapter wraps `adFreeItems` directly, so spinner position i corresponds to
        // `adFreePrices[i]`.
        adFreeItemsArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, adFreeItems);

        billingServiceProvider = new BillingServiceProvider((AppCompatActivity) context, new BillingServiceProvider.BillingUpdatesListener() {

            @Override
            public void onBillingClientSetupFinished() {
                // Prices are requested from the setup callback, so `querySkuDetails` runs each
                // time the provider reports that setup has finished.
                querySkuDetails(context);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // Ad-free SKUs are remembered by token and consumed, and the date is extended
                // later in `onConsumeFinished`. The pro SKU is saved at once and not consumed. Any
                // other SKU falls through the switch with no effect.
                for (Purchase purchase : purchases) {
                    switch (purchase.getSku()) {
                        case "vocabularytrainer_adfree_01":
                            addFree1MonthToken = purchase.getPurchaseToken();
                            billingServiceProvider.consumeAsync(purchase.getPurchaseToken());
                            break;
                        case "vocabularytrainer_adfree_03":
                            addFree3MonthToken = purchase.getPurchaseToken();
                            billingServiceProvider.consumeAsync(purchase.getPurchaseToken());
                            break;
                        case "vocabularytrainer_adfree_06":
                            addFree6MonthToken = purchase.getPurchaseToken();
                            billingServiceProvider.consumeAsync(purchase.getPurchaseToken());
                            break;
                        case "pro_vocabularytrainer_499":
                            saveAppIsPro(context);
                            break;
                    }
                }
            }

            @Override
            public void onConsumeFinished(String token, int responseCode) {
                // Worked example: consuming a three-month purchase returns its token, which equals
                // `addFree3MonthToken`, so `saveAppIsAddFree(context, 3)` runs. A token matching
                // none of the three fields adds nothing, and a non-OK code only shows a toast.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    if (token.equals(addFree1MonthToken))
                        saveAppIsAddFree(context, 1);
                    else if (token.equals(addFree3MonthToken))
                        saveAppIsAddFree(context, 3);
                    else if (token.equals(addFree6MonthToken))
                        saveAppIsAddFree(context, 6);
                } else {
                    ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_consuming, responseCode));
                }
            }
        });

        SettingProvider settingProvider = new SettingProvider(context);
        // Uses `postValue`, so the stored flag is published whichever thread calls `init`.
        appIsProVersion.postValue(settingProvider.isAppPro());

        Date adFreeUntilDate = settingProvider.getAppIsAddFree();
        setAdFreeUntil(adFreeUntilDate);
    }

    /**
     * A null date means no ad-free end is stored. In that case `adFreeUntil` keeps its previous
     * value, which is unset after `init`.
     */
    private void setAdFreeUntil(Date date) {
        if (date != null) {
            DateFormat format = DateFormat.getDateInstance();
            adFreeUntil.postValue(format.format(date));
        }
    }

    private void querySkuDetails(final Context context) {
        List<String> skuList = new ArrayList<>();
        skuList.add("pro_vocabularytrainer_499");
        skuList.add("vocabularytrainer_adfree_01");
        skuList.add("vocabularytrainer_adfree_03");
        skuList.add("vocabularytrainer_adfree_06");

        // All four product IDs are fetched in one INAPP request.
        billingServiceProvider.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // An OK response with an empty list sets nothing and shows no toast, so billing
                // stays not ready and later purchase clicks report billing as unavailable.
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    if (skuDetailsList.size() > 0) {
                        billingServiceProviderIsReady = true;

                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();

                            if ("pro_vocabularytrainer_499".equals(sku)) {
                                unlockProPrice.setValue(price);
                            } else if ("vocabularytrainer_adfree_01".equals(sku)) {
                                adFreePrices[0] = price;
                                // Refreshes the selected price after each ad-free price, so the
                                // label fills in as soon as the currently selected duration's
                                // price arrives.
                                updateAdFreePrice();
                            } else if ("vocabularytrainer_adfree_03".equals(sku)) {
                                adFreePrices[1] = price;
                                updateAdFreePrice();
                            } else if ("vocabularytrainer_adfree_06".equals(sku)) {
                                adFreePrices[2] = price;
                                updateAdFreePrice();
                            }
                        }
                    }
                } else {
                    // On failure, the message is chosen from the provider's own response code. An
                    // OK code there means the client is working but no products came back.
                    int billingClientResponseCode = billingServiceProvider.getBillingClientResponseCode();
                    int err;

                    switch (billingClientResponseCode) {
                        case BillingClient.BillingResponse.OK:
                            err = R.string.error_no_skus;
                            break;
                        case BillingClient.BillingResponse.BILLING_UNAVAILABLE:
                            err = R.string.error_billing_unavailable;
                            break;
                        default:
                            err = R.string.error_billing_default;
                    }

                    ToastMessageHelper.showErrorToastLongLength(context, context.getString(err));
                }
            }
        });
    }

    public LiveData<String> getUnlockProPrice() {
        return unlockProPrice;
    }

    public LiveData<String> getSelectedAdFreePrice() {
        return selectedAdFreePrice;
    }

    public ArrayAdapter<String> getAdFreeItemsArrayAdapter() {
        return adFreeItemsArrayAdapter;
    }

    public MutableLiveData<Boolean> getAppIsProVersion() {
        return appIsProVersion;
    }

    public LiveData<String> getAdFreeUntil() {
        return adFreeUntil;
    }

    /**
     * Matches the spinner's item-selected listener signature. The position i is used directly as
     * an index into `adFreePrices`.
     */
    public void adFreeItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        selectedAdFreeItemIndex = i;
        updateAdFreePrice();
    }

    private void updateAdFreePrice() {
        selectedAdFreePrice.setValue(adFreePrices[selectedAdFreeItemIndex]);
    }

    public void onAddFreeClick(View view) {
        // Blocks the purchase when billing is not ready or the selected duration has no loaded
        // price, and shows the billing-unavailable message instead.
        if (!billingServiceProviderIsReady || TextUtils.isEmpty(adFreePrices[selectedAdFreeItemIndex])) {
            ToastMessageHelper.showErrorToastLongLength(view.getContext(), view.getContext().getString(R.string.error_billing_unavailable));
            return;
        }

        // The purchase flow starts only when the provider's response code is above -1. Otherwise
        // the click does nothing further and shows no message.
        if (billingServiceProvider != null && billingServiceProvider.getBillingClientResponseCode() > -1) {
            String sku;
            // Maps spinner position to SKU. The default branch covers position 2, the six-month
            // product.
            switch (selectedAdFreeItemIndex) {
                case 0:
                    sku = "vocabularytrainer_adfree_01";
                    break;
                case 1:
                    sku = "vocabularytrainer_adfree_03";
                    break;
                default:
                    sku = "vocabularytrainer_adfree_06";
            }
            billingServiceProvider.initiatePurchaseFlow(sku, BillingClient.SkuType.INAPP);
        }
    }

    public void onUnlockProVersionClick(View view) {
        Context context = view.getContext();
        // Same readiness and price guard as `onAddFreeClick`, using the pro price published to
        // `unlockProPrice`.
        if (!billingServiceProviderIsReady || TextUtils.isEmpty(unlockProPrice.getValue())) {
            ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_billing_unavailable));
            return;
        }

        if (billingServiceProvider != null && billingServiceProvider.getBillingClientResponseCode() > -1) {
            billingServiceProvider.initiatePurchaseFlow("pro_vocabularytrainer_499", BillingClient.SkuType.INAPP);
        }
    }

    public void checkPurchaseFlow() {
        // Unlike the click handlers, this requires the provider's response code to be exactly OK
        // before querying purchases.
        if (billingServiceProvider != null && billingServiceProvider.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            billingServiceProvider.queryPurchases();
        }
    }

    @Override
    protected void onCleared() {
        // `billingServiceProvider` is null if `init` was never called. Otherwise it is destroyed
        // when the ViewModel is cleared.
        if (billingServiceProvider != null) {
            billingServiceProvider.destroy();
        }
        super.onCleared();
    }

    private void saveAppIsPro(Context context) {
        SettingProvider settingProvider = new SettingProvider(context);
        settingProvider.saveAppIsPro();
        appIsProVersion.postValue(true);
    }

    /**
     * Extends the ad-free period from its current end when that end is still in the future,
     * otherwise from now. For example, with two months left, buying three sets the end five months
     * ahead; with an expired or missing date, it becomes now plus three months.
     */
    private void saveAppIsAddFree(Context context, int months) {
        SettingProvider settingProvider = new SettingProvider(context);

        Date adFreeUntilDate = settingProvider.getAppIsAddFree();
        Date now = new Date();

        if (adFreeUntilDate == null || adFreeUntilDate.before(now))
            adFreeUntilDate = now;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(adFreeUntilDate);
        // `Calendar.add` adjusts the day of month when the target month is shorter, rather than
        // overflowing into the next month.
        calendar.add(Calendar.MONTH, months);
        adFreeUntilDate = calendar.getTime();

        settingProvider.saveAppIsAddFree(adFreeUntilDate);

        // Reads the date back from `SettingProvider` and displays that value, rather than the
        // value computed above.
        adFreeUntilDate = settingProvider.getAppIsAddFree();
        setAdFreeUntil(adFreeUntilDate);
    }
}
