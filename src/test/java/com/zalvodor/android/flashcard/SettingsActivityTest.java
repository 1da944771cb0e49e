/*
 * Drives the settings screen as a user does and then checks the result through ServerRepository or
 * SettingProvider. It adds a WebDAV account through its dialog and deletes it, and signs an
 * account in through an activity result and out again. It also edits preferences through their
 * dialogs and resets all settings. The app's database is closed after each test, so servers stored
 * by one test are gone in the next.
 */
package com.zalvodor.android.flashcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvodor.android.flashcard.persistence.ServerRepository;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.providers.SettingProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    private void start() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Clicks the positive button of the newest dialog without running the looper; callers wait for
     * the effect themselves. The cast holds only for the support AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Removes the account of this list row, through its remove (or sign-out) control. */
    private void remove(String accountName, String control) {
        // Taken from the screen's first RecyclerView; throws an AssertionError if no row shows the
        // name.
        android.view.View row = TestSupport.rowWithText(activity, accountName);
        // Clicks every touchable text view in the row whose text equals the control's label. The
        // removal then asks for confirmation, which is answered yes.
        for (android.view.View view : row.getTouchables()) {
            if (view instanceof android.widget.TextView && control.equals(((android.widget.TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        confirm();
    }

    @Test
    public void aWebDavAccountIsAddedAfterTheServerCheckAndRemovedAgain() {
        start();
        TestSupport.findByText(activity, activity.getString(R.string.add_web_dav_account)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no account stored yet, reusing an existing account is disabled, so the new-account
        // option has to be checked by hand.
        assertFalse(dialog.findViewById(R.id.fromExistingAccount).isEnabled());
        ((CompoundButton) dialog.findViewById(R.id.fromNewAccount)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.serverNameText)).setText("Home server");
        ((EditText) dialog.findViewById(R.id.serverUrlText)).setText(TestSupport.WEBDAV_URL);
        ((EditText) dialog.findViewById(R.id.userNameText)).setText(TestSupport.WEBDAV_USER);
        ((EditText) dialog.findViewById(R.id.passwordText)).setText(TestSupport.WEBDAV_PASS);
        dialog.findViewById(R.id.btnOk).performClick();
        // The row appears only once the check succeeds and the server is saved.
        TestSupport.waitForText(activity, "Home server");
        List<Server> servers = TestSupport.valueOf(new ServerRepository(TestSupport.database()).getAllServers());
        assertEquals(1, servers.size());
        // The stored password differs from the typed one, so it is not kept as entered.
        assertFalse(TestSupport.WEBDAV_PASS.equals(servers.get(0).getPassword()));

        remove("Home server", activity.getString(R.string.delete));
        // Removal is asynchronous: the row's disappearance and the empty table are each awaited.
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains("Home server"));
        TestSupport.waitFor(() -> TestSupport.valueOf(new ServerRepository(TestSupport.database()).getAllServers()).isEmpty());
    }

    @Test
    public void aGoogleAccountIsAddedAndSignedOutThroughTheStandIn() {
        start();
        TestSupport.findByText(activity, activity.getString(R.string.add_google_account)).performClick();
        // The add button starts sign-in for a result with request code 591. The test answers
        // RESULT_OK with an empty intent.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(591, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        TestSupport.waitForText(activity, activity.getString(R.string.google_account));

        // The account stays signed in: the screen lists it when it opens again.
        start();
        // A new screen still lists the account, so sign-in outlived the first activity.
        TestSupport.waitForText(activity, activity.getString(R.string.google_account));
        remove(activity.getString(R.string.google_account), activity.getString(R.string.sign_out));
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains(activity.getString(R.string.google_account)));
        // After sign-out a fresh screen must not list the account either.
        start();
        TestSupport.texts(activity);
        assertFalse(TestSupport.texts(activity).contains(activity.getString(R.string.google_account)));
    }

    /** Changes a preference as the user does: its row, its dialog, OK. */
    private void changePreference(String title, String value) {
        // The preferences are a PreferenceFragment in preferencesContainer. Its rows are found by
        // matching each adapter item's title rather than by view text.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.preferencesContainer);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof android.preference.Preference && title.equals(((android.preference.Preference) item).getTitle())) {
                // Clicks with a null view, which opens that preference's edit dialog.
                list.performItemClick(null, i, i);
            }
        }
        // A framework AlertDialog, not the support one; android.R.id.edit is its text field.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the value is written before the caller reads it.
        TestSupport.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void aPreferenceChangedOnTheScreenIsWhatSettingProviderReads() {
        start();
        TestSupport.texts(activity);
        changePreference(activity.getString(R.string.number_of_cards_in_random_session), "25");
        // The text "25" typed into the dialog is read back as the Integer 25.
        assertEquals(25, (int) new SettingProvider(activity).getNumberOfCardsInRandomSession());
        changePreference(activity.getString(R.string.right_keyword), "yes");
        assertEquals("yes", new SettingProvider(activity).getRightCommandKeyword());
    }

    @Test
    public void resetBringsTheDefaultsBack() {
        start();
        SettingProvider settings = new SettingProvider(activity);
        // Three values are changed first so that the reset has something to undo.
        settings.setNumberOfBoxes(5);
        settings.setCardTextSize(30);
        settings.setRightCommandKeyword("yes");
        TestSupport.findByText(activity, activity.getString(R.string.reset_settings)).performClick();
        confirm();
        // Waits for the box count to return to 7, the expected default, before checking the rest.
        TestSupport.waitFor(() -> settings.getNumberOfBoxes() == 7);
        assertEquals(7, (int) settings.getNumberOfBoxes());
        assertEquals(18, (int) settings.getCardTextSize());
        assertEquals(activity.getString(R.string.right), settings.getRightCommandKeyword());
        // The reset reports success with a toast.
        assertTrue(activity.getString(R.string.all_settings_restored_default_value_successfully)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
