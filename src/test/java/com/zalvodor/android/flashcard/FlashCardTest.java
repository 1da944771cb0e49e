/*
 * Robolectric tests that drive the FlashCard start screen as a user would. Each test seeds
 * trainers through TestSupport and builds the activity with start(). It then waits for the list's
 * background loading to reach the views, because the rows appear asynchronously. After that it
 * clicks rows, tabs, menus, buttons or dialogs and checks the texts shown, the intent started next
 * and the latest toast. The database and TestStore hold state across tests, so tearDown resets
 * both after each test; otherwise trainers or owned purchases would leak into the next test.
 */
package com.zalvodor.android.flashcard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.billingclient.api.TestStore;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.providers.SettingProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
public class FlashCardTest {

    @After
    public void tearDown() {
        // Drops the purchases owned through TestStore.own, so the pro flag test's purchase is not
        // reported to later tests.
        TestStore.clear();
        // Closes the database held by TestSupport so the next test does not reuse this test's open
        // database and its trainers.
        TestSupport.closeDatabase();
    }

    private static FlashCard start() {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views and list exist when this returns.
        return Robolectric.buildActivity(FlashCard.class).setup().get();
    }

    /**
     * Keeps, in the order TestSupport.texts lists them, only the screen texts equal to one of the
     * expected titles. Card counts and other labels drop out, so the result shows the order of the
     * rows and can be compared with a sort order. A title shown twice is kept twice.
     */
    private static List<String> trainerTitles(Activity activity, String... expected) {
        List<String> titles = new ArrayList<>();
        for (String text : TestSupport.texts(activity)) {
            for (String title : expected) {
                if (title.equals(text)) {
                    titles.add(text);
                }
            }
        }
        return titles;
    }

    @Test
    public void listsTrainersWithTheirCardCountsAndOpensOne() {
        // The id is kept so the opened intent can be checked against it.
        long id = TestSupport.insertTrainer("Animals", new Date());
        FlashCard activity = start();
        // The list loads off the main thread, so assertions must wait until the trainer's title
        // has reached the views.
        TestSupport.waitForText(activity, "Animals");
        // A freshly inserted trainer has no cards, so its row shows a count of zero; with a
        // trainer present, the first-steps entry is not listed.
        assertTrue(TestSupport.texts(activity).contains("0 vocabularies"));
        assertFalse(TestSupport.texts(activity).contains(activity.getString(R.string.first_steps_tutorials)));

        // Row 0 is the only trainer, so clicking it must open Animals.
        TestSupport.row(activity, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainerActivity.class.getName(), opened.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing extra fails here unless the inserted id
        // happens to be 0.
        assertEquals(id, opened.getLongExtra("trainer-id", 0));
    }

    @Test
    public void emptyListOffersFirstStepsInTheWebPageScreen() {
        FlashCard activity = start();
        String firstSteps = activity.getString(R.string.first_steps_tutorials);
        // On an empty list the first-steps entry is the row to click.
        TestSupport.waitForText(activity, firstSteps);
        TestSupport.findByText(activity, firstSteps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the web screen with the captured intent, as the system would when starting it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(firstSteps, web.getTitle().toString());
        // The content view's first child must be the WebView; the casts fail otherwise.
        ShadowWebView webView = shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0));
        // The page loads exactly the URL that the start screen put in the web-view-url extra.
        assertEquals(intent.getStringExtra("web-view-url"), webView.getLastLoadedUrl());
    }

    @Test
    public void sortTabsOrderByTitleAndByEditTime() {
        // Edit times of 3000, 1000 and 2000 ms are inserted out of title order, so any order seen
        // on screen comes from sorting.
        TestSupport.insertTrainer("Birds", new Date(3000));
        TestSupport.insertTrainer("Animals", new Date(1000));
        TestSupport.insertTrainer("Colours", new Date(2000));
        FlashCard activity = start();
        TestSupport.waitForText(activity, "Colours");
        String[] all = {"Animals", "Birds", "Colours"};
        // The start screen first lists titles ascending.
        assertEquals(Arrays.asList("Animals", "Birds", "Colours"), trainerTitles(activity, all));

        TabLayout tabs = activity.findViewById(R.id.sortOrderTabLayout);
        // Selecting tab 0 while the list is already sorted by title ascending reverses it to title
        // descending.
        tabs.getTabAt(0).select();
        assertEquals(Arrays.asList("Colours", "Birds", "Animals"), trainerTitles(activity, all));
        // Tab 1 sorts by edit time with the newest first: Birds at 3000, Colours at 2000, Animals
        // at 1000.
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("Birds", "Colours", "Animals"), trainerTitles(activity, all));
        // Selecting tab 1 again flips it to the oldest first.
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("Animals", "Colours", "Birds"), trainerTitles(activity, all));
    }

    @Test
    public void searchNarrowsTheList() {
        TestSupport.insertTrainer("Animals", new Date());
        TestSupport.insertTrainer("Colours", new Date());
        FlashCard activity = start();
        TestSupport.waitForText(activity, "Colours");
        // The SearchView is the action view of the toolbar menu's search item.
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // nim is a substring of Animals only, so Colours must disappear.
        searchView.setQuery("nim", true);
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains("Colours"));
        assertTrue(TestSupport.texts(activity).contains("Animals"));
        // An empty query brings back the full list.
        searchView.setQuery("", true);
        TestSupport.waitForText(activity, "Colours");

        // After a database change the list still shows the last search's rows, not an earlier one's.
        searchView.setQuery("COL", true);
        // COL still matches Colours, so the search ignores case.
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains("Animals"));
        searchView.setQuery("nim", true);
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains("Colours"));
        // The counts are read only after the insert has settled. With Anime added, the nim search
        // matches Animals and Anime, so every count the list reports must be 2. A count of 1 from
        // before the insert, or rows from the earlier COL search, would break the set.
        List<Integer> counts = TestSupport.itemCounts(activity);
        TestSupport.insertTrainer("Anime", new Date());
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains("Anime"));
        // Lets any late query result arrive before the check, so a stale search answering after
        // Anime shows up is still caught.
        TestSupport.settle();
        assertEquals(Collections.singleton(2), new HashSet<>(counts));
    }

    @Test
    public void createsAnEmptyTrainerThroughTheDialogAndRefusesAnEmptyTitle() {
        FlashCard activity = start();
        // fabAdd opens the add menu, which reveals fabCreateEmpty.
        activity.findViewById(R.id.fabAdd).performClick();
        activity.findViewById(R.id.fabCreateEmpty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.title);
        // The title field starts with the new_trainer text and is cleared next to test the
        // refusal.
        assertEquals(activity.getString(R.string.new_trainer), title.getText().toString());
        title.setText("");
        ((EditText) dialog.findViewById(R.id.sideATitle)).setText("English");
        ((EditText) dialog.findViewById(R.id.sideBTitle)).setText("German");
        dialog.findViewById(R.id.btnOk).performClick();
        // With an empty title, OK keeps the dialog open and puts the error on the title's layout.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_please_set_title_for_trainer),
                ((android.support.design.widget.TextInputLayout) dialog.findViewById(R.id.titleLayout)).getError().toString());

        title.setText("Verbs");
        dialog.findViewById(R.id.btnOk).performClick();
        // A valid title closes the dialog, adds the row and shows the success toast.
        assertFalse(dialog.isShowing());
        TestSupport.waitForText(activity, "Verbs");
        assertEquals(activity.getString(R.string.trainer_created_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportThenImportBringsTheTrainersBack() {
        // Both storage permissions are granted first, so export and import find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        long id = TestSupport.insertTrainer("Animals", new Date());
        FlashCard activity = start();
        TestSupport.waitForText(activity, "Animals");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_export, 0);
        File folder = new File(Environment.getExternalStorageDirectory(), "vocabulary-trainer");
        // Export writes its backup to the vocabulary-trainer folder on external storage; the wait
        // ends once that folder holds exactly one .vocbak file.
        TestSupport.waitFor(() -> folder.list() != null && folder.list().length == 1 && folder.list()[0].endsWith(".vocbak"));
        File backup = new File(folder, folder.list()[0]);
        // The list still shows Animals after exporting.
        TestSupport.waitForText(activity, "Animals");

        // The trainer is deleted through the repository itself; the Trainer carries only its id.
        TestSupport.Result<Long> deleted = new TestSupport.Result<>();
        Trainer trainer = new Trainer();
        trainer.setId(id);
        new TrainerRepository(VocabularyTrainerDataBase.getInstance(activity)).delete(trainer, deleted);
        // Blocks until the repository's callback has delivered the delete result.
        deleted.await();
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains("Animals"));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_import, 0);
        // Import asks for a file through a GET_CONTENT picker started for a result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Returns the backup's file Uri as the picker's answer, as if the user had chosen it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        TestSupport.waitForText(activity, "Animals");
        assertEquals(activity.getString(R.string.data_imported_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerAndAddMenuReachTheOtherScreens() {
        FlashCard activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_pro_features, 0);
        assertEquals(ProFeaturesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.fabAdd).performClick();
        activity.findViewById(R.id.fabImportFromFile).performClick();
        Intent wizard = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTrainerActivity.class.getName(), wizard.getComponent().getClassName());
        // The import wizard starts with no trainer id, read here as 0.
        assertEquals(0L, wizard.getLongExtra(CreateTrainerActivity.TRAINER_ID, 0));
    }

    @Test
    public void proFlagIsRestoredOnlyFromAPurchaseTheStoreReports() throws Exception {
        // The first start has no purchase in TestStore; idle lets the store query finish before
        // the flag is read.
        start();
        TestSupport.idle();
        assertFalse(new SettingProvider(RuntimeEnvironment.getApplication()).isAppPro());

        // Once the store reports this product as owned, a fresh start must set the pro flag from
        // that report.
        TestStore.own("pro_vocabularytrainer_499", "token-1");
        start();
        TestSupport.waitFor(() -> new SettingProvider(RuntimeEnvironment.getApplication()).isAppPro());
    }
}
