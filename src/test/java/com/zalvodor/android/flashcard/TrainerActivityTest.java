/*
 * Tests the trainer screen against a database seeded in setUp. A to B holds two initial cards, two
 * cards in box 1 and one in box 3. B to A holds four initial cards and one card in box 2. Tests
 * click rows, tabs, check boxes and menu items, then check the intent the screen started or what
 * TrainerRepository and CardRepository report. Two tests turn the trainer into a WebDAV-sourced
 * one and import from a spreadsheet on the server named by the environment. Text to speech uses
 * HostTextToSpeech.
 */
package com.zalvodor.android.flashcard;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.speech.RecognitionService;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.models.TrainingMode;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.ServerRepository;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.ServerType;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfigurationKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
@Config(shadows = HostTextToSpeech.class)
public class TrainerActivityTest {

    /**
     * Not final: the restore test points it at the restored trainer, which gets a new id.
     */
    private long trainerId;
    private TrainerActivity activity;

    /** A trainer with two initial cards, two cards in box 1 and one in box 3 (A to B). */
    @Before
    public void setUp() {
        // Each insert waits for its repository callback, so the ids are ready before the next
        // line.
        trainerId = TestSupport.insertTrainer("Animals", new Date());
        TestSupport.insertCard(trainerId, "dog", "Hund", 1, 2);
        TestSupport.insertCard(trainerId, "cat", "Katze", 1, 0);
        TestSupport.insertCard(trainerId, "cow", "Kuh", 3, 0);
        TestSupport.insertCard(trainerId, "pig", "Schwein", 0, 0);
        TestSupport.insertCard(trainerId, "hen", "Huhn", 0, 0);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainerActivity.class).putExtra("trainer-id", trainerId);
        activity = Robolectric.buildActivity(TrainerActivity.class, intent).setup().get();
        // A to B is shown first, and box 3's row only appears once that direction's boxes have
        // loaded.
        TestSupport.waitForText(activity, activity.getString(R.string.box_n, 3));
    }

    private Intent nextStarted() {
        // Each call consumes one started intent, so consecutive calls return consecutive starts,
        // or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Trainer trainer() {
        // Waits for the first non-null value of the trainer's LiveData.
        return TestSupport.valueOf(new TrainerRepository(TestSupport.database()).findTrainerById(trainerId));
    }

    private List<TrainerBox> boxes(LearningDirection direction) {
        return TestSupport.valueOf(new TrainerRepository(TestSupport.database()).getAllTrainerBoxes(trainerId, direction));
    }

    /**
     * Formats boxes as "number:count" pairs separated by spaces, e.g. box 1 with 2 cards and box 3
     * with 1 card gives "1:2 3:1". An empty list gives "".
     */
    private static String boxesText(List<TrainerBox> boxes) {
        StringBuilder text = new StringBuilder();
        for (TrainerBox box : boxes) {
            text.append(box.getBoxNumber()).append(':').append(box.getCardsCount()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void showsTheTrainerAndItsBoxesPerDirection() {
        start();
        assertEquals("Animals", activity.getTitle().toString());
        assertTrue(TestSupport.texts(activity).contains(activity.getString(R.string.n_vocabularies, 2)));
        assertTrue(TestSupport.texts(activity).contains(activity.getString(R.string.initial_mode) + " (2)"));
        ((TabLayout) activity.findViewById(R.id.directionTabLayout)).getTabAt(1).select();
        // Tab 1 is B to A, which has no box 3, so its absence shows the list has switched.
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains(activity.getString(R.string.box_n, 3)));
        assertTrue(TestSupport.texts(activity).contains(activity.getString(R.string.box_n, 2)));
        assertTrue(TestSupport.texts(activity).contains(activity.getString(R.string.initial_mode) + " (4)"));

        // Back to A to B, then a change: the figures stay those of the selected direction.
        ((TabLayout) activity.findViewById(R.id.directionTabLayout)).getTabAt(0).select();
        TestSupport.waitForText(activity, activity.getString(R.string.box_n, 3));
        // Counts are recorded only from here on, after the return to A to B.
        List<Integer> counts = TestSupport.itemCounts(activity);
        // Raises A to B's initial cards from 2 to 3 and adds one to B to A's box 2. A to B still
        // has boxes 1 and 3.
        TestSupport.insertCard(trainerId, "cow", "Kuh", 0, 2);
        TestSupport.waitForText(activity, activity.getString(R.string.initial_mode) + " (3)");
        TestSupport.settle();
        // Every count given to the list must be 2, A to B's two boxes; B to A has only box 2, so a
        // count of 1 would mean that direction's figures. An empty record also fails, since at
        // least one change must arrive.
        assertEquals(Collections.singleton(2), new HashSet<>(counts));
        assertTrue(TestSupport.texts(activity).contains(activity.getString(R.string.initial_mode) + " (3)"));
    }

    @Test
    public void initialModeAndEachBoxStartTrainingWithTheirExtras() {
        start();
        TestSupport.findByText(activity, activity.getString(R.string.initial_mode) + " (2)").performClick();
        Intent initial = nextStarted();
        assertEquals(TrainingActivity.class.getName(), initial.getComponent().getClassName());
        assertEquals(trainerId, initial.getLongExtra(TrainingActivity.TRAINER_ID, 0));
        assertEquals(TrainingMode.INITIAL_MODE.ordinal(), initial.getIntExtra(TrainingActivity.TRAINING_MODE, -1));

        // Clicking a box row trains that box alone, with the number as a string and the shown
        // direction's ordinal.
        TestSupport.rowWithText(activity, activity.getString(R.string.box_n, 3)).performClick();
        Intent box = nextStarted();
        assertEquals(TrainingMode.BOX_MODE.ordinal(), box.getIntExtra(TrainingActivity.TRAINING_MODE, -1));
        assertEquals("3", box.getStringExtra(TrainingActivity.SELECTED_BOX_NUMBERS));
        assertEquals(LearningDirection.A_TO_B.ordinal(), box.getIntExtra(TrainingActivity.LEARNING_DIRECTION, -1));

        ((TabLayout) activity.findViewById(R.id.directionTabLayout)).getTabAt(1).select();
        TestSupport.waitForText(activity, activity.getString(R.string.box_n, 2));
        TestSupport.rowWithText(activity, activity.getString(R.string.box_n, 2)).performClick();
        assertEquals(LearningDirection.B_TO_A.ordinal(), nextStarted().getIntExtra(TrainingActivity.LEARNING_DIRECTION, -1));
    }

    @Test
    public void checkedBoxesAreTrainedTogether() {
        start();
        checkBox(3);
        checkBox(1);
        TestSupport.findByText(activity, activity.getString(R.string.train_selected_boxes)).performClick();
        Intent multi = nextStarted();
        assertEquals(TrainingMode.BOX_MODE.ordinal(), multi.getIntExtra(TrainingActivity.TRAINING_MODE, -1));
        // Checked boxes are joined with commas in the order they were checked, 3 then 1, not
        // sorted.
        assertEquals("3,1", multi.getStringExtra(TrainingActivity.SELECTED_BOX_NUMBERS));
    }

    @Test
    public void aDirectionSwitchClearsTheCheckedBoxes() {
        // Puts a card in B to A's box 1, so box 1 has a row in both directions.
        TestSupport.insertCard(trainerId, "owl", "Eule", 0, 1);
        start();
        checkBox(1);
        ((TabLayout) activity.findViewById(R.id.directionTabLayout)).getTabAt(1).select();
        TestSupport.waitForText(activity, activity.getString(R.string.box_n, 2));
        TestSupport.settle();
        // The direction switch hides the train-selected button.
        assertNull(TestSupport.findByText(activity, activity.getString(R.string.train_selected_boxes)));
        // Box 1's row is shown again on B to A: its tick follows the cleared selection.
        assertFalse(checkBoxOf(1).isChecked());
        // Checking and then unchecking toggles the button on and off.
        checkBox(1);
        TestSupport.settle();
        assertNotNull(TestSupport.findByText(activity, activity.getString(R.string.train_selected_boxes)));
        checkBox(1);
        TestSupport.settle();
        assertNull(TestSupport.findByText(activity, activity.getString(R.string.train_selected_boxes)));
        // A plain row click afterwards still trains only box 2, on B to A.
        TestSupport.rowWithText(activity, activity.getString(R.string.box_n, 2)).performClick();
        Intent box = nextStarted();
        assertEquals("2", box.getStringExtra(TrainingActivity.SELECTED_BOX_NUMBERS));
        assertEquals(LearningDirection.B_TO_A.ordinal(), box.getIntExtra(TrainingActivity.LEARNING_DIRECTION, -1));
    }

    private void checkBox(int boxNumber) {
        checkBoxOf(boxNumber).performClick();
    }

    private CompoundButton checkBoxOf(int boxNumber) {
        // Looks the row up by its "Box n" text, so the box must have a row in the shown direction.
        return findCheckBox(TestSupport.rowWithText(activity, activity.getString(R.string.box_n, boxNumber)));
    }

    /**
     * Depth first; returns the row's first CompoundButton, or null if it has none.
     */
    private static CompoundButton findCheckBox(android.view.View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = findCheckBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void autoModeStartsOnceTheTrainerHasLanguages() {
        // Registers a speech recognition service and grants RECORD_AUDIO before the screen starts.
        // The test expects auto mode to start only once these are present and the trainer has
        // languages.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "host.speech";
        recognizer.serviceInfo.name = "host.speech.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start();
        // The auto-mode control is the second child of the initial-mode button's parent, so this
        // depends on the layout's child order.
        android.view.View autoMode = ((android.view.ViewGroup) TestSupport.findByText(activity,
                activity.getString(R.string.initial_mode) + " (2)").getParent()).getChildAt(1);
        autoMode.performClick();
        // Without languages the languages dialog opens first.
        Dialog languages = ShadowDialog.getLatestDialog();
        // Waits until the language spinner is filled. The asserts below expect entries 1 and 2 to
        // store "en" and "de".
        TestSupport.waitFor(() -> ((Spinner) languages.findViewById(R.id.sideALanguage)).getCount() == 3);
        ((Spinner) languages.findViewById(R.id.sideALanguage)).setSelection(1);
        ((Spinner) languages.findViewById(R.id.sideBLanguage)).setSelection(2);
        languages.findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> "de".equals(trainer().getLanguageB()));
        assertEquals("en", trainer().getLanguageA());
        // The screen learns of the change through the trainer's LiveData, a little later.
        TestSupport.waitFor(() -> Boolean.TRUE.equals(android.arch.lifecycle.ViewModelProviders.of(activity)
                .get(com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel.class).getSupportAutoMode().getValue()));

        // Now the same control starts training in auto mode.
        autoMode.performClick();
        Intent auto = nextStarted();
        assertEquals(TrainingActivity.class.getName(), auto.getComponent().getClassName());
        assertEquals(TrainingMode.AUTO_MODE.ordinal(), auto.getIntExtra(TrainingActivity.TRAINING_MODE, -1));
    }

    @Test
    public void renameAddCardMoveInitialCardsAndClearProgressChangeTheDatabase() {
        start();
        menu(R.id.renameTrainer);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.title)).setText("Farm animals");
        rename.findViewById(R.id.btnOk).performClick();
        // Both the stored title and the screen title must change.
        TestSupport.waitFor(() -> "Farm animals".equals(trainer().getTitle()));
        TestSupport.waitFor(() -> "Farm animals".equals(activity.getTitle().toString()));

        menu(R.id.addCard);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.sideATitle)).setText("duck");
        ((EditText) edit.findViewById(R.id.sideBTitle)).setText("Ente");
        ((Spinner) edit.findViewById(R.id.boxAtoB)).setSelection(2);
        edit.findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> boxesText(boxes(LearningDirection.A_TO_B)).equals("1:2 2:1 3:1"));

        menu(R.id.moveInitialCardsToBox1);
        confirm();
        // A to B's two initial cards join box 1: 2 + 2 = 4.
        TestSupport.waitFor(() -> boxesText(boxes(LearningDirection.A_TO_B)).equals("1:4 2:1 3:1"));
        // B to A is unchanged, so its initial cards were not moved.
        assertEquals("2:1", boxesText(boxes(LearningDirection.B_TO_A)));

        menu(R.id.clearTrainingProgress);
        confirm();
        // All six cards, five seeded plus duck, are back in box 1.
        TestSupport.waitFor(() -> boxesText(boxes(LearningDirection.A_TO_B)).equals("1:6"));
    }

    @Test
    public void deleteRemovesTheTrainer() {
        start();
        menu(R.id.deleteTrainer);
        confirm();
        // Waits until no trainer is left in the list.
        TestSupport.waitFor(() -> TestSupport.valueOf(new TrainerRepository(TestSupport.database()).getAllTrainerItems()).isEmpty());
    }

    @Test
    public void showAllCardsOpensTheVocabularyList() {
        start();
        menu(R.id.showAllCards);
        Intent list = nextStarted();
        assertEquals(VocabularyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(trainerId, list.getLongExtra(VocabularyListActivity.TRAINER_ID, 0));
        // The default is true, so false can only come from an extra the intent carries.
        assertEquals(false, list.getBooleanExtra(VocabularyListActivity.FILTER_NEED_REVIEW, true));
    }

    @Test
    public void backupWritesABakAndRestoreBringsTheTrainerBackWithCardsAndBoxes() {
        // Backup and restore use external storage, so both storage permissions are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        menu(R.id.backupTrainer);
        File folder = new File(Environment.getExternalStorageDirectory(), "vocabulary-trainer");
        TestSupport.waitFor(() -> activity.getString(R.string.trainer_backup_completed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        String[] backups = folder.list();
        assertEquals(1, backups.length);
        // Exactly one backup, named voc-trainer- followed by twelve digits and .bak.
        assertTrue(backups[0].matches("voc-trainer-\\d{12}\\.bak"));

        // Recorded before deletion so the restored boxes can be compared.
        String boxesAToB = boxesText(boxes(LearningDirection.A_TO_B));
        // Deleted through the repository with a Trainer that carries only the id.
        Trainer trainer = new Trainer();
        trainer.setId(trainerId);
        TestSupport.Result<Long> deleted = new TestSupport.Result<>();
        new TrainerRepository(TestSupport.database()).delete(trainer, deleted);
        deleted.await();

        menu(R.id.restoreTrainer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> activity.getString(R.string.trainer_restore_completed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        List<com.zalvodor.android.flashcard.models.TrainerItem> items = TestSupport.valueOf(
                new TrainerRepository(TestSupport.database()).getAllTrainerItems(), l -> l.size() == 1);
        assertEquals("Animals", items.get(0).getTitle());
        // All five cards come back.
        assertEquals(5L, (long) items.get(0).getItemsCount());
        // The restored trainer has a new id; boxes() reads it from here on.
        trainerId = items.get(0).getId();
        assertEquals(boxesAToB, boxesText(boxes(LearningDirection.A_TO_B)));
        assertEquals("2:1", boxesText(boxes(LearningDirection.B_TO_A)));
    }

    @Test
    public void importCardsFromANewFileOpensTheWizardForThisTrainer() throws Exception {
        // The file is never written: opening the wizard must not read it.
        webDavTrainer("unused.xlsx");
        start();
        menu(R.id.importCards);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult wizard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateTrainerActivity.class.getName(), wizard.intent.getComponent().getClassName());
        assertEquals(3, wizard.requestCode);
        assertEquals(trainerId, wizard.intent.getLongExtra(CreateTrainerActivity.TRAINER_ID, 0));
    }

    @Test
    public void reimportFromTheWebDavFileAddsTheNewRows() throws Exception {
        String path = webDavTrainer("animals.xlsx");
        // Written into WEBDAV_DIR, the folder the server serves, under the trainer's random path.
        File file = new File(TestSupport.WEBDAV_DIR, path);
        Sheets.write(file, "Words", new String[][]{{"English", "German"}, {"dog", "Hund"}, {"cat", "Katze"}});
        start();
        // The header row is skipped, so the first import adds dog and cat.
        reimport(2);
        Sheets.write(file, "Words", new String[][]{
                {"English", "German"}, {"dog", "Hund"}, {"cat", "Katze"}, {"goat", "Ziege"}, {"sheep", "Schaf"}});
        // Of four data rows, only goat and sheep are new, so the count is again 2.
        reimport(2);
        List<String> sides = new ArrayList<>();
        for (Card card : TestSupport.valueOf(new CardRepository(TestSupport.database()).getTrainerAllCards(trainerId))) {
            sides.add(card.getSideA());
        }
        java.util.Collections.sort(sides);
        // The first import adds dog and cat beside the typed-in cards; the second only the new rows.
        assertEquals(Arrays.asList("cat", "cat", "cow", "dog", "dog", "goat", "hen", "pig", "sheep"), sides);

        // A file that is no workbook shows its error, and the progress ends.
        java.nio.file.Files.write(file.toPath(), "no workbook".getBytes());
        menu(R.id.importCards);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The bad file shows the read error, and the progress dialog is awaited until it closes.
        TestSupport.waitFor(() -> activity.getString(R.string.error_reading_file).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void reimport(int expectedCards) {
        // Both imports show the same two-cards toast, so without this reset the second wait would
        // pass at once.
        ShadowToast.reset();
        menu(R.id.importCards);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> activity.getString(R.string.n_cards_imported_successfully, expectedCards).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Makes the test trainer one imported from a file on the WebDAV server; returns its path. */
    private String webDavTrainer(String fileName) {
        // A random folder per call, so runs and tests do not share files.
        String path = "trainer-" + UUID.randomUUID() + "/" + fileName;
        Server server = new Server("Test server", TestSupport.WEBDAV_URL, TestSupport.WEBDAV_USER, TestSupport.WEBDAV_PASS, null, ServerType.WEB_DAV);
        // Encrypted before insert, so the stored password is not the plain one, as with accounts
        // added on the settings screen.
        server.encryptPassword(RuntimeEnvironment.getApplication());
        TestSupport.Result<Long> serverId = new TestSupport.Result<>();
        new ServerRepository(TestSupport.database()).insert(server, serverId);
        // Reloads the trainer, then points it at the new server as a WebDAV source.
        Trainer trainer = trainer();
        trainer.setSourceType(SourceType.WEB_DAV);
        trainer.setServerId(serverId.await());
        TestSupport.Result<Long> updated = new TestSupport.Result<>();
        new TrainerRepository(TestSupport.database()).update(trainer, updated);
        updated.await();
        // Tells the import where to read: the file's URL and name, sheet "0", side A from "0," and
        // side B from "1,", and a first row that is a title.
        List<TrainerConfiguration> configurations = Arrays.asList(
                new TrainerConfiguration(TrainerConfigurationKey.PATH, TestSupport.WEBDAV_URL + path),
                new TrainerConfiguration(TrainerConfigurationKey.FILE_NAME, fileName),
                new TrainerConfiguration(TrainerConfigurationKey.MIME_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
                new TrainerConfiguration(TrainerConfigurationKey.SHEET, "0"),
                new TrainerConfiguration(TrainerConfigurationKey.COLUMNS_A, "0,"),
                new TrainerConfiguration(TrainerConfigurationKey.ADDITIONS_A, ""),
                new TrainerConfiguration(TrainerConfigurationKey.COLUMNS_B, "1,"),
                new TrainerConfiguration(TrainerConfigurationKey.ADDITIONS_B, ""),
                new TrainerConfiguration(TrainerConfigurationKey.FIRST_ROW_IS_TITLE, "true"));
        for (TrainerConfiguration configuration : configurations) {
            configuration.setTrainerId(trainerId);
            // Run on another thread and joined, because Room queries are done off the main thread.
            TestSupport.inBackground(() -> TestSupport.database().getTrainerConfigurationDao().insert(configuration));
        }
        return path;
    }
}
