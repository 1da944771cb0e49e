/*
 * Robolectric tests that drive CreateTrainerActivity's wizard from start to finish and then check
 * what was stored. Each run picks a source (a WebDAV server, or Drive through a local server),
 * opens a folder and a spreadsheet, maps columns to card sides, sets side titles and a trainer
 * title, and finishes. The trainer and its cards are then read back from the database. The helpers
 * share the activity and controller fields and must be called in wizard order: start, then
 * account, openFile, mapColumns, and next for each later step. Each test writes into its own
 * randomly named folder, so listings never show another test's files.
 */
package com.zalvodor.android.flashcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zalvodor.android.flashcard.models.CardSide;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.ServerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.ServerType;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.services.GoogleApiClientServiceProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import drivestub.DriveFolderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
public class CreateTrainerActivityTest {

    /**
     * A header row and two word rows. The four columns map to side A, its addition, side B and its
     * addition. With "first row contains titles" checked, the header gives the titles "English"
     * and "German", and two cards remain.
     */
    private static final String[][] WORDS = {
            {"English", "Note", "German", "Example"},
            {"dog", "animal", "Hund", "the dog barks"},
            {"cat", "pet", "Katze", "the cat sleeps"},
    };

    /**
     * Root of the folder served as Drive in the Drive test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder driveFolder = new TemporaryFolder();

    private CreateTrainerActivity activity;
    private org.robolectric.android.controller.ActivityController<CreateTrainerActivity> controller;
    /** A folder of the WebDAV server of this test's own. */
    private final String folder = "wizard-" + UUID.randomUUID();

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /**
     * A trainerId of 0 opens the wizard for a new trainer. Any other id imports into that trainer,
     * and the calling activity is set so the wizard is treated as started for a result, whose
     * result code and extras the import test then checks.
     */
    private void start(long trainerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTrainerActivity.class)
                .putExtra(CreateTrainerActivity.TRAINER_ID, trainerId);
        controller = Robolectric.buildActivity(CreateTrainerActivity.class, intent).setup();
        activity = controller.get();
        if (trainerId != 0) {
            shadowOf(activity).setCallingActivity(new ComponentName(activity, TrainerActivity.class));
        }
    }

    private void settle() {
        // Ten rounds of idling, each followed by a read of the activity's texts, give chained
        // background and main-thread steps time to settle. An interrupt becomes an AssertionError
        // so the test fails instead of going on.
        for (int i = 0; i < 10; i++) {
            try {
                TestSupport.idle();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            TestSupport.texts(activity);
        }
    }

    /** Chooses WebDAV and adds the test server as a new account. */
    private Dialog addWebDavAccount(String password) {
        // The source choices appear asynchronously, so the test waits before clicking.
        TestSupport.waitFor(() -> activity.findViewById(R.id.webDavSourceLayout) != null);
        activity.findViewById(R.id.webDavSourceLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.fromNewAccount)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.serverNameText)).setText("Test server");
        ((EditText) dialog.findViewById(R.id.serverUrlText)).setText(TestSupport.WEBDAV_URL);
        ((EditText) dialog.findViewById(R.id.userNameText)).setText(TestSupport.WEBDAV_USER);
        ((EditText) dialog.findViewById(R.id.passwordText)).setText(password);
        dialog.findViewById(R.id.btnOk).performClick();
        // The dialog is returned so a caller can check that it stays open after a refused login
        // and retry with another password.
        return dialog;
    }

    /** Opens the folder, then the file, and confirms the import. */
    private void openFile(String fileName) {
        // Each listing loads asynchronously, so every click waits for its row to appear.
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains(folder));
        TestSupport.rowWithText(activity, folder).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains(fileName));
        TestSupport.rowWithText(activity, fileName).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A filled sheets spinner shows that the file was downloaded and parsed and the wizard has
        // moved to the sheet step.
        TestSupport.waitFor(() -> activity.findViewById(R.id.sheets) != null
                && ((Spinner) activity.findViewById(R.id.sheets)).getCount() > 0);
    }

    /** Gives the first columns of the sheet their sides, as the user picks them in the columns' spinners. */
    private void mapColumns(CardSide... sides) {
        // The RecyclerView is reached as the spinner's grandparent; waiting for one row per
        // column, four for WORDS, makes sure every row exists before any is changed.
        TestSupport.waitFor(() -> activity.findViewById(R.id.sideState) != null
                && ((RecyclerView) activity.findViewById(R.id.sideState).getParent().getParent()).getChildCount() == WORDS[0].length);
        // Runs main-looper tasks posted with up to 600 ms delay before the spinners are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
        RecyclerView columns = (RecyclerView) activity.findViewById(R.id.sideState).getParent().getParent();
        // Selecting by ordinal assumes the spinner lists CardSide values in declaration order; the
        // folder test checks that it lists all of them.
        for (int i = 0; i < sides.length; i++) {
            ((Spinner) columns.getChildAt(i).findViewById(R.id.sideState)).setSelection(sides[i].ordinal());
        }
        settle();
    }

    /** How much the wizard's marker of this step is scaled: the current step's shows larger. */
    private float stepMarkerScale(int step) {
        TestSupport.texts(activity);
        // An android Matrix has nine values, and MSCALE_X picks out the horizontal scale used to
        // compare step markers.
        float[] values = new float[9];
        ((ImageView) ((ViewGroup) activity.findViewById(R.id.createTrainerStep)).getChildAt(step)).getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void next() {
        // The last step shows "done" instead of "next", so the button is looked up by either text.
        android.view.View next = TestSupport.findByText(activity, activity.getString(R.string.next));
        (next != null ? next : TestSupport.findByText(activity, activity.getString(R.string.done))).performClick();
        settle();
    }

    private void sideTitlesFromFirstRow() {
        TestSupport.waitFor(() -> activity.findViewById(R.id.firstRowContainsColumnTitles) != null);
        ((CheckBox) activity.findViewById(R.id.firstRowContainsColumnTitles)).performClick();
        settle();
    }

    private static List<Card> cards(long trainerId) {
        List<Card> cards = new ArrayList<>(TestSupport.valueOf(new CardRepository(
                VocabularyTrainerDataBase.getInstance(RuntimeEnvironment.getApplication())).getTrainerAllCards(trainerId)));
        // Sorting by "sideA=sideB" makes the order independent of insertion, for example
        // "cat=Katze" before "dog=Hund".
        Collections.sort(cards, Comparator.comparing((Card card) -> card.getSideA() + "=" + card.getSideB()));
        return cards;
    }

    private static Trainer onlyTrainer() {
        // Waits until exactly one trainer is listed, then loads that trainer by id to get all its
        // fields.
        return TestSupport.valueOf(new com.zalvodor.android.flashcard.persistence.TrainerRepository(
                VocabularyTrainerDataBase.getInstance(RuntimeEnvironment.getApplication())).getAllTrainerItems(), l -> l.size() == 1)
                .stream().findFirst().map(item -> TestSupport.valueOf(new com.zalvodor.android.flashcard.persistence.TrainerRepository(
                        VocabularyTrainerDataBase.getInstance(RuntimeEnvironment.getApplication())).findTrainerById(item.getId()))).get();
    }

    /** The whole wizard for a new trainer from a file on the WebDAV server. */
    private Trainer createTrainerFrom(String fileName) throws Exception {
        Sheets.write(new File(TestSupport.WEBDAV_DIR, folder + "/" + fileName), "Words", WORDS);
        start(0);
        // At the start, the first step's marker is drawn larger than the second's; after openFile,
        // the third step's marker is the larger one.
        assertTrue(stepMarkerScale(0) > stepMarkerScale(1));
        addWebDavAccount(TestSupport.WEBDAV_PASS);
        openFile(fileName);
        assertTrue(stepMarkerScale(2) > stepMarkerScale(0));
        mapColumns(CardSide.SIDE_A, CardSide.ADDITION_OF_SIDE_A, CardSide.SIDE_B, CardSide.ADDITION_OF_SIDE_B);
        next();
        sideTitlesFromFirstRow();
        next();
        EditText title = activity.findViewById(R.id.trainerTitle);
        // The suggested title is the file name up to its first dot, so "words.xlsx" gives "words".
        assertEquals(fileName.substring(0, fileName.indexOf('.')), title.getText().toString());
        title.setText("My words");
        next();
        TestSupport.waitFor(() -> activity.isFinishing());
        Trainer trainer = onlyTrainer();
        assertEquals("My words", trainer.getTitle());
        assertEquals("English", trainer.getTitleA());
        assertEquals("German", trainer.getTitleB());
        assertEquals(SourceType.WEB_DAV, trainer.getSourceType());
        List<Card> cards = cards(trainer.getId());
        // The header row became the side titles, so only two cards are stored; "cat" comes first
        // after sorting.
        assertEquals(2, cards.size());
        assertEquals("cat", cards.get(0).getSideA());
        assertEquals("pet", cards.get(0).getAdditionSideA());
        assertEquals("Katze", cards.get(0).getSideB());
        assertEquals("the cat sleeps", cards.get(0).getAdditionSideB());
        assertEquals(activity.getString(R.string.trainer_created_successfully_with_n_cards, 2), ShadowToast.getTextOfLatestToast());
        return trainer;
    }

    @Test
    public void createsATrainerFromAnXlsxOnTheWebDavServer() throws Exception {
        createTrainerFrom("words.xlsx");
    }

    @Test
    public void createsATrainerFromAnOds() throws Exception {
        createTrainerFrom("words.ods");
    }

    @Test
    public void createsATrainerFromAnXls() throws Exception {
        createTrainerFrom("words.xls");
    }

    @Test
    public void importsIntoAnExistingTrainerAndReportsNearDuplicates() throws Exception {
        Trainer trainer = createTrainerFrom("words.xlsx");
        TestSupport.closeDatabase();
        Sheets.write(new File(TestSupport.WEBDAV_DIR, folder + "/more.xlsx"), "Words", new String[][]{
                {"dog", "animal", "Hund", "the dog barks"},
                {"cat", "pet", "Kater", "the cat sleeps"},
                {"cow", "farm", "Kuh", "the cow moos"},
        });
        // Restarting with the trainer's id makes this an import into that trainer, not a new one.
        start(trainer.getId());
        activity.findViewById(R.id.webDavSourceLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server saved by the first run is the only entry, which is why "existing account" can
        // be chosen.
        TestSupport.waitFor(() -> ((Spinner) dialog.findViewById(R.id.serverItemsSpinner)).getCount() == 1);
        ((CompoundButton) dialog.findViewById(R.id.fromExistingAccount)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        openFile("more.xlsx");
        mapColumns(CardSide.SIDE_A, CardSide.ADDITION_OF_SIDE_A, CardSide.SIDE_B, CardSide.ADDITION_OF_SIDE_B);
        next();
        next();
        TestSupport.waitFor(() -> activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // "cat=Kater" is close to the existing "cat=Katze", so the wizard asks for the cards to be
        // reviewed.
        assertTrue(shadow.getResultIntent().getBooleanExtra(CreateTrainerActivity.NEED_REVIEW_CARDS, false));
        List<String> sides = new ArrayList<>();
        for (Card card : cards(trainer.getId())) {
            sides.add(card.getSideA() + "=" + card.getSideB());
        }
        // "dog=Hund" matches an existing card and is not added again. "cat=Kater" is stored next
        // to "cat=Katze", and "cow=Kuh" is new, giving four sorted pairs.
        assertEquals(java.util.Arrays.asList("cat=Kater", "cat=Katze", "cow=Kuh", "dog=Hund"), sides);
    }

    @Test
    public void anEmptySideTitleIsRefused() throws Exception {
        Sheets.write(new File(TestSupport.WEBDAV_DIR, folder + "/words.xlsx"), "Words", WORDS);
        start(0);
        addWebDavAccount(TestSupport.WEBDAV_PASS);
        openFile("words.xlsx");
        // Without the header-row option, both side titles must be typed, and leaving B empty must
        // block the step.
        mapColumns(CardSide.SIDE_A, CardSide.NOT_USED, CardSide.SIDE_B, CardSide.NOT_USED);
        next();
        ((EditText) activity.findViewById(R.id.sideATitle)).setText("English");
        next();
        assertEquals(activity.getString(R.string.error_please_set_title_for_side_b),
                ((TextInputLayout) activity.findViewById(R.id.sideBTitleLayout)).getError().toString());
        // No title field means the wizard stayed on the side-title step.
        assertNull(activity.findViewById(R.id.trainerTitle));
        ((EditText) activity.findViewById(R.id.sideBTitle)).setText("German");
        next();
        assertTrue(activity.findViewById(R.id.trainerTitle) != null);
    }

    @Test
    public void aWrongWebDavPasswordShowsItsErrorAndTheWizardStaysUsable() throws Exception {
        Sheets.write(new File(TestSupport.WEBDAV_DIR, folder + "/words.xlsx"), "Words", WORDS);
        start(0);
        // With no server stored, OK for an existing account does nothing.
        TestSupport.waitFor(() -> activity.findViewById(R.id.webDavSourceLayout) != null);
        activity.findViewById(R.id.webDavSourceLayout).performClick();
        Dialog noServer = ShadowDialog.getLatestDialog();
        settle();
        ((CompoundButton) noServer.findViewById(R.id.fromExistingAccount)).setChecked(true);
        noServer.findViewById(R.id.btnOk).performClick();
        // With no stored server, OK for an existing account leaves the dialog open.
        assertTrue(noServer.isShowing());
        noServer.findViewById(R.id.btnCancel).performClick();
        Dialog dialog = addWebDavAccount("wrong");
        // A wrong password shows the unauthorized toast and keeps the account dialog open for a
        // retry.
        TestSupport.waitFor(() -> activity.getString(R.string.error_unauthorized_server_access).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.passwordText)).setText(TestSupport.WEBDAV_PASS);
        dialog.findViewById(R.id.btnOk).performClick();
        openFile("words.xlsx");
    }

    @Test
    public void aServerEditedAfterAFailedCheckKeepsItsId() throws Exception {
        long[] ids = new long[2];
        String[] passwords = {TestSupport.WEBDAV_PASS, "outdated"};
        // Stores two servers with encrypted passwords; the second has a password the server
        // refuses, and the ids are kept to check which row the trainer ends up linked to.
        for (int i = 0; i < 2; i++) {
            Server server = new Server("Server " + i, TestSupport.WEBDAV_URL, TestSupport.WEBDAV_USER, passwords[i], null, ServerType.WEB_DAV);
            server.encryptPassword(RuntimeEnvironment.getApplication());
            TestSupport.Result<Long> inserted = new TestSupport.Result<>();
            new ServerRepository(TestSupport.database()).insert(server, inserted);
            ids[i] = inserted.await();
        }
        Sheets.write(new File(TestSupport.WEBDAV_DIR, folder + "/words.xlsx"), "Words", WORDS);
        start(0);
        TestSupport.waitFor(() -> activity.findViewById(R.id.webDavSourceLayout) != null);
        activity.findViewById(R.id.webDavSourceLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner servers = dialog.findViewById(R.id.serverItemsSpinner);
        TestSupport.waitFor(() -> servers.getCount() == 2);
        ((CompoundButton) dialog.findViewById(R.id.fromExistingAccount)).setChecked(true);
        // Picks the second server, whose stored password is refused.
        servers.setSelection(1);
        dialog.findViewById(R.id.btnOk).performClick();
        // The stored password is refused, so the dialog offers to update the server.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm dialog close before the password is edited in the account
        // dialog.
        TestSupport.idle();
        ((EditText) dialog.findViewById(R.id.passwordText)).setText(TestSupport.WEBDAV_PASS);
        dialog.findViewById(R.id.btnOk).performClick();
        openFile("words.xlsx");
        mapColumns(CardSide.SIDE_A, CardSide.NOT_USED, CardSide.SIDE_B, CardSide.NOT_USED);
        next();
        sideTitlesFromFirstRow();
        next();
        next();
        TestSupport.waitFor(() -> activity.isFinishing());
        // The trainer must point to the edited server's original id, not to a newly inserted row.
        assertEquals(Long.valueOf(ids[1]), onlyTrainer().getServerId());
    }

    @Test
    public void aRecreatedWizardShowsOneStepAndListsFoldersFirst() throws Exception {
        // Two folders among 30 files, in the middle of the server's listing by name.
        for (int i = 0; i < 30; i++) {
            // %02d gives w00 to w29, so by name the folders w14a and w14b fall between w14.xlsx
            // and w15.xlsx.
            Sheets.write(new File(TestSupport.WEBDAV_DIR, String.format("%s/w%02d.xlsx", folder, i)), "Words", WORDS);
        }
        new File(TestSupport.WEBDAV_DIR, folder + "/w14a").mkdirs();
        new File(TestSupport.WEBDAV_DIR, folder + "/w14b").mkdirs();
        // The first sheet is empty, and the second holds the words.
        Sheets.write(new File(TestSupport.WEBDAV_DIR, folder + "/w00.xlsx"), "Empty", "Words", WORDS);
        start(0);
        // After recreation, the container must still hold one step, not one restored step plus one
        // added again.
        controller.recreate();
        activity = controller.get();
        settle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        addWebDavAccount(TestSupport.WEBDAV_PASS);
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains(folder));
        TestSupport.rowWithText(activity, folder).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains("w00.xlsx"));
        List<String> texts = TestSupport.texts(activity);
        // Folders are listed first, before w00.xlsx, although by name they fall in the middle.
        assertTrue(texts.indexOf("w14a") < texts.indexOf("w14b") && texts.indexOf("w14b") < texts.indexOf("w00.xlsx"));
        TestSupport.rowWithText(activity, "w00.xlsx").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.sheets) != null && ((Spinner) activity.findViewById(R.id.sheets)).getCount() == 2);
        settle();
        // The first sheet, which is empty, is selected, so no column rows exist yet.
        assertNull(activity.findViewById(R.id.sideState));
        ((Spinner) activity.findViewById(R.id.sheets)).setSelection(1);
        mapColumns(CardSide.SIDE_A, CardSide.NOT_USED, CardSide.SIDE_B, CardSide.NOT_USED);
        // Each column spinner offers every CardSide value.
        assertEquals(CardSide.values().length, ((Spinner) activity.findViewById(R.id.sideState)).getCount());
    }

    @Test
    public void aFailedDownloadEndsTheProgressAndKeepsTheFileList() throws Exception {
        File file = Sheets.write(new File(TestSupport.WEBDAV_DIR, folder + "/words.xlsx"), "Words", WORDS);
        start(0);
        addWebDavAccount(TestSupport.WEBDAV_PASS);
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains(folder));
        TestSupport.rowWithText(activity, folder).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains("words.xlsx"));
        // Deleting the file after it is listed makes the download fail.
        file.delete();
        TestSupport.rowWithText(activity, "words.xlsx").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.error_unknown_error).equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // After the failure, no dialog is left showing and the file list is still there.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.texts(activity).contains("words.xlsx"));
    }

    @Test
    public void googleDriveIsASourceThroughItsStandIns() throws Exception {
        DriveFolderServer server = new DriveFolderServer(driveFolder.getRoot(), 0);
        server.start();
        try {
            Sheets.write(new File(driveFolder.getRoot(), folder + "/words.xlsx"), "Words", WORDS);
            // commit writes synchronously, so the root URL is in place before the activity starts
            // and initDrive reads it.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(GoogleApiClientServiceProvider.DRIVE_ROOT_URL_KEY, server.getRootUrl()).commit();
            start(0);
            TestSupport.waitFor(() -> activity.findViewById(R.id.googleSourceLayout) != null);
            activity.findViewById(R.id.googleSourceLayout).performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
            // 591 is SIGN_IN_REQUEST, the code doSignIn uses.
            assertEquals(591, signIn.requestCode);
            // Returning RESULT_OK with an empty intent moves the wizard on to the Drive file list.
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
            openFile("words.xlsx");
            // The fourth column is left as it is shown: not used.
            mapColumns(CardSide.SIDE_A, CardSide.NOT_USED, CardSide.SIDE_B);
            next();
            sideTitlesFromFirstRow();
            next();
            next();
            TestSupport.waitFor(() -> activity.isFinishing());
            Trainer trainer = onlyTrainer();
            assertEquals(SourceType.GOOGLE, trainer.getSourceType());
            List<Card> cards = cards(trainer.getId());
            assertEquals(2, cards.size());
            assertEquals("cat", cards.get(0).getSideA());
            assertEquals("Katze", cards.get(0).getSideB());
            // The download went through without the unknown-error toast.
            assertFalse(activity.getString(R.string.error_unknown_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }
}
