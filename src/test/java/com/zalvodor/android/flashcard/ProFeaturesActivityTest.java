/*
 * Tests the pro-features screen against purchases seeded in TestStore. A test owns products, or
 * none, then starts the activity and waits for the status, price or date text. Finally it reads
 * back what SettingProvider saved. tearDown clears TestStore so that one test's owned purchases
 * are not seen by the next.
 */
package com.zalvodor.android.flashcard;

import com.android.billingclient.api.TestStore;
import com.zalvodor.android.flashcard.providers.SettingProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(FlashCardTestRunner.class)
public class ProFeaturesActivityTest {

    private ProFeaturesActivity activity;

    @After
    public void tearDown() {
        TestStore.clear();
    }

    private void start() {
        // Builds a new screen on each call, so calling it a second time reopens the screen and
        // replaces the field.
        activity = Robolectric.buildActivity(ProFeaturesActivity.class).setup().get();
    }

    @Test
    public void unpaidItShowsThePricesAndACancelledPurchaseLeavesItSo() {
        start();
        // These texts are awaited rather than asserted at once, since they can be set after setup
        // returns.
        TestSupport.waitForText(activity, activity.getString(R.string.pro_version_not_active));
        TestSupport.waitForText(activity, "$0.99");
        TestSupport.waitForText(activity, "$1.98");
        // With nothing owned, both purchase flows end without a purchase: the status text stays,
        // no toast appears and neither setting is written.
        TestSupport.findByText(activity, activity.getString(R.string.unlock_pro_version)).performClick();
        TestSupport.findByText(activity, activity.getString(R.string.buy_ad_free_period)).performClick();
        TestSupport.waitForText(activity, activity.getString(R.string.pro_version_not_active));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new SettingProvider(activity).isAppPro());
        assertNull(new SettingProvider(activity).getAppIsAddFree());
    }

    @Test
    public void aProPurchaseIsSavedAndShown() throws Exception {
        // Owned before start, so the screen finds the purchase when it first loads.
        TestStore.own("pro_vocabularytrainer_499", "pro-token");
        start();
        TestSupport.waitForText(activity, activity.getString(R.string.pro_version_active));
        assertTrue(new SettingProvider(activity).isAppPro());
    }

    @Test
    public void anAdFreePurchaseIsConsumedAndMovesTheDateByItsMonths() throws Exception {
        TestStore.own("vocabularytrainer_adfree_03", "ad-free-token");
        start();
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MONTH, 3);
        // The expected text is today plus three months, formatted with the default date format the
        // screen is expected to use.
        String shown = DateFormat.getDateInstance().format(expected.getTime());
        TestSupport.waitForText(activity, shown);
        Date adFreeUntil = new SettingProvider(activity).getAppIsAddFree();
        // Allows up to 60000 ms between the time the screen computed and the test's own now.
        assertTrue(Math.abs(adFreeUntil.getTime() - expected.getTimeInMillis()) < 60000);

        // Consumed: the store no longer reports it, so opening the screen again adds nothing.
        start();
        TestSupport.waitForText(activity, shown);
        assertEquals(adFreeUntil, new SettingProvider(activity).getAppIsAddFree());
    }
}
