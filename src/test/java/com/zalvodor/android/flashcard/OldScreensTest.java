/*
 * Checks the trainer's other screens and what each shows or starts: the card list and search,
 * status with level training, reset, export and import, the changelog, help with its browser, the
 * settings, and the image viewer. Each test builds a fresh OldVersion and options list. Where a
 * test needs a known state, it first sets card status directly through app.db, then moves on with
 * OldVersion.pick, follow and open. The helpers fronts, avocFiles and findImage read results back
 * from the list adapter, the external storage directory and the view tree.
 */
package com.zalvodor.android.flashcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.DrillListActivity;
import com.zalvodor.android.flashcard.activities.EditTitleActivity;
import com.zalvodor.android.flashcard.activities.HelpActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.ImageLoadActivity;
import com.zalvodor.android.flashcard.activities.StatusActivity;
import com.zalvodor.android.flashcard.activities.TrainerActivity;
import com.zalvodor.android.flashcard.activities.ViewTextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
@Config(shadows = HostTextToSpeech.class)
public class OldScreensTest {

    private OldVersion app;
    private ActionListActivity options;

    @Before
    public void setUp() {
        app = new OldVersion();
        options = app.trainerOptions();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The fronts the card list shows, top to bottom. */
    private static List<String> fronts(DrillListActivity list) {
        // Rows are built through the adapter with no recycled view, so this works whether or not
        // the list was ever laid out.
        ListView view = list.findViewById(R.id.list);
        List<String> fronts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            fronts.add(((android.widget.TextView) row.findViewById(R.id.text1)).getText().toString());
        }
        return fronts;
    }

    @Test
    public void cardListShowsABoxOrTheSearchResultsAndReadsThemAloudInAutoMode() {
        // Moving dog out of the first box leaves cat and cow as the box's contents.
        app.db.updateVocCardStatus(app.cardId("dog"), true, false, false, -1);
        Helper.settings.edit().putString(app.trainerId + "_tts0", "en").putString(app.trainerId + "_tts1", "de")
                .putInt("autofrontdrill", 0).putInt("autofrontdrillnext", 0).commit();
        // Entry 3 of the options list opens the card list of the first box.
        OldVersion.pick(options, 3);
        DrillListActivity box = OldVersion.follow(options, DrillListActivity.class);
        assertEquals("Animals", OldVersion.text(box, R.id.titel));
        assertEquals(java.util.Arrays.asList("cat", "cow"), fronts(box));

        shadowOf(box).clickMenuItem(R.id.menu_auto_mode);
        // Waits until auto mode has read through the list to cow's back, the last card.
        TestSupport.waitFor(() -> "Kuh".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        shadowOf(box).clickMenuItem(R.id.menu_auto_mode);

        // Entry 7 is search; the term is passed through unchanged as the searchterm extra and
        // matches only cat.
        OldVersion.pick(options, 7);
        EditTitleActivity search = OldVersion.follow(options, EditTitleActivity.class);
        ((EditText) search.findViewById(R.id.edit)).setText("A*Z");
        search.findViewById(R.id.button).performClick();
        Intent found = OldVersion.started(app.start, DrillListActivity.class);
        assertEquals("A*Z", found.getStringExtra("searchterm"));
        assertEquals(java.util.Arrays.asList("cat"), fronts(OldVersion.open(DrillListActivity.class, found)));
    }

    @Test
    public void statusCountsEachBoxBothWaysAndTrainsOrResetsALevel() {
        app.db.updateVocCardStatus(app.cardId("dog"), true, false, false, -1);
        app.db.updateVocCardStatus(app.cardId("cat"), true, true, false, -1);
        OldVersion.pick(options, 4);
        StatusActivity status = OldVersion.follow(options, StatusActivity.class);
        assertEquals("Animals", OldVersion.text(status, R.id.titel));
        assertEquals(status.getString(R.string.Status_text_gesamt) + " 3", OldVersion.text(status, R.id.sum));
        // Box 1 shows 2/2 because each update moved one card out of box 1 in one direction: cow is
        // in box 1 both ways, cat forward only and dog in reverse only.
        assertEquals(status.getString(R.string.Status_text_box_x) + " 1: 2/2", OldVersion.text(status, R.id.box0));
        assertEquals(status.getString(R.string.Status_text_box_x) + " 2: 1/1", OldVersion.text(status, R.id.box1));

        // Level training of box 2 (the second level): only the card answered right comes.
        OldVersion.pick(status, 0);
        android.app.AlertDialog levels = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's item at position 1 is box 2, which is sent as selectivelevel 1.
        levels.getListView().performItemClick(null, 1, 1);
        Intent level = OldVersion.started(status, TrainerActivity.class);
        assertEquals(1, level.getIntExtra("selectivelevel", -1));
        TrainerActivity learning = OldVersion.open(TrainerActivity.class, level);
        // Answered just now, the card waits out its box first; resetting the level makes it due.
        OldVersion.started(learning, ActionListActivity.class);
        // dog was moved just now, so it is not yet due and the screen goes back with a message
        // naming the 60 minute wait.
        assertTrue(ActionListActivity.msgText.contains("60 minutes"));
        // Entry 2 resets a level; choosing position 1 sets dog's status index 2 to 0, after which
        // the same level training shows dog.
        OldVersion.pick(status, 2);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestSupport.settle();
        assertEquals(0, app.status("dog", false)[2]);
        learning = OldVersion.open(TrainerActivity.class, level);
        assertEquals("dog", OldVersion.text(learning, R.id.front));
    }

    @Test
    public void statusIsExportedToAFileAndImportedBack() throws Exception {
        // Export needs external storage to read as mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.db.updateVocCardStatus(app.cardId("dog"), true, false, false, -1);
        app.db.updateVocCardStatus(app.cardId("cow"), true, true, false, -1);
        OldVersion.pick(options, 4);
        StatusActivity status = OldVersion.follow(options, StatusActivity.class);
        // Entry 4 writes one .avoc file whose name starts with the trainer title.
        OldVersion.pick(status, 4);
        TestSupport.waitFor(() -> avocFiles().size() == 1);
        File saved = avocFiles().get(0);
        assertTrue(saved.getName().startsWith("Animals_"));

        // These updates overwrite the exported state, so the import below has something to
        // restore.
        app.db.updateVocCardStatus(app.cardId("dog"), false, false, false, -1);
        app.db.updateVocCardStatus(app.cardId("cow"), false, true, false, -1);
        assertEquals(0, app.status("dog", false)[0]);
        // Entry 5 imports; after the confirm dialog, a list of files opens, and picking its first
        // entry restores the saved status.
        OldVersion.pick(status, 5);
        OldVersion.confirm();
        ActionListActivity files = OldVersion.follow(status, ActionListActivity.class);
        OldVersion.pick(files, 0);
        TestSupport.waitFor(() -> app.status("dog", false)[0] == 1);
        // cow comes back in its reverse box only, as it was exported.
        assertEquals(1, app.status("cow", true)[0]);
        assertEquals(0, app.status("cow", false)[0]);
        assertEquals(1, app.status("dog", false)[1]);
        OldVersion.started(app.start, StatusActivity.class);
    }

    /**
     * Collects every .avoc file below the external storage directory, searched by
     * Helper.findFiles.
     */
    private static List<File> avocFiles() {
        ArrayList<File> files = new ArrayList<>();
        Helper.findFiles(Environment.getExternalStorageDirectory(), ".avoc", files);
        return files;
    }

    @Test
    public void changelogAndHelpWithItsOnlineHelp() {
        Tasks.showChangelog();
        // The changelog is opened from the start activity, and its text mentions power learning.
        ViewTextActivity changes = OldVersion.follow(app.start, ViewTextActivity.class);
        assertTrue(OldVersion.text(changes, R.id.titel).startsWith(changes.getString(R.string.changelog_titel)));
        assertTrue(OldVersion.text(changes, R.id.text).contains("Power learning"));

        HelpActivity help = OldVersion.open(HelpActivity.class, new Intent(app.start, HelpActivity.class));
        assertTrue(OldVersion.text(help, R.id.text).startsWith("Quick help"));
        help.findViewById(R.id.button).performClick();
        MyBrowser browser = OldVersion.follow(help, MyBrowser.class);
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // The help button opens the browser on MyBrowser.URL, whose end carries the language of
        // the default locale.
        assertEquals(MyBrowser.URL, shadowOf(page).getLastLoadedUrl());
        assertTrue(MyBrowser.URL.endsWith("help.php?lang=" + java.util.Locale.getDefault().getLanguage()));
        // A link to an outside address on the start page opens in an external viewer.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/"));
        assertEquals("https://example.org/", shadowOf(browser).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsGlobalAndPerTrainerAreReadBackByTheScreens() {
        Preference global = OldVersion.open(Preference.class, new Intent(app.start, Preference.class));
        ((android.preference.EditTextPreference) global.findPreference("box1")).setText("90");
        ((android.preference.CheckBoxPreference) global.findPreference("hideinfo")).setChecked(true);
        OldVersion.pick(options, 8);
        Preference trainer = OldVersion.follow(options, Preference.class);
        ((android.preference.EditTextPreference) trainer.findPreference(app.trainerId + "_box1")).setText("120");
        ((android.preference.ListPreference) trainer.findPreference(app.trainerId + "_align_front")).setValue("r");

        assertEquals(90, Helper.settings.getInt("box1", 0));
        assertEquals(120, Helper.getTrainerSetting("box1", 0));
        // The list value "r" is read back as Gravity.RIGHT.
        assertEquals(android.view.Gravity.RIGHT, Helper.getTrainerAlignSetting("align_front", "c"));
        assertTrue(Helper.settings.getBoolean("hideinfo", false));
        assertEquals("120", ((android.preference.EditTextPreference) trainer.findPreference(app.trainerId + "_box1")).getText());
    }

    /** Under native graphics, as the start command draws. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageLoadShowsAnImageFile() throws Exception {
        // A 40 by 30 red PNG in the app's files directory is the file the image screen is asked to
        // show.
        File file = new File(app.start.getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app.start, ImageLoadActivity.class).putExtra("url", "http://127.0.0.1/photo.png")
                .putExtra("file", file.getAbsolutePath()).putExtra("title", "Photo");
        ImageLoadActivity screen = OldVersion.open(ImageLoadActivity.class, intent);
        // The image is polled for because it appears only after loading.
        TestSupport.waitFor(() -> findImage(screen.getWindow().getDecorView()) != null);
        ImageView image = findImage(screen.getWindow().getDecorView());
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The pixel at 20, 15, near the centre, proves that the bitmap shown is the red one that
        // was written.
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(20, 15));
        assertTrue(screen.getTitle().toString().startsWith("Photo: "));
    }

    /**
     * Walks the view tree depth first and returns the first ImageView holding a BitmapDrawable, or
     * null if there is none.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable)
            return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
