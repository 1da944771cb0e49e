/*
 * Tests the spreadsheet and photo-album flows reached through OldVersion's pages: importing,
 * updating, creating, and writing edits back. A GoogleFeedServer serves a temporary folder, and
 * setUp writes xlsx workbooks and album files into that folder. setUp also sets each Google host's
 * url_ setting to the server's root, so requests to those hosts reach the local folder. Tests walk
 * pages with next, pick and follow, end imports with nameTrainer, and then check the app's
 * database through cards() and VocDB. They check what the app wrote back by reading the served
 * files themselves.
 */
package com.zalvodor.android.flashcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.DrillListActivity;
import com.zalvodor.android.flashcard.activities.EditTitleActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.ImageLoadActivity;
import com.zalvodor.android.flashcard.activities.ImportData;
import com.zalvodor.android.flashcard.activities.TrainerActivity;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import googlestub.GoogleFeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older version's Google jobs against the stand-in server, serving a folder made here: two
 * spreadsheets of several sheets, and an album of two photos.
 */
@RunWith(FlashCardTestRunner.class)
@Config(shadows = HostTextToSpeech.class)
public class OldGoogleServicesTest {

    /**
     * Gives each test its own served folder, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OldVersion app;
    private GoogleFeedServer server;

    /**
     * A header row, then three cards; dog's note is an empty string.
     */
    private static final String[][] ANIMALS = {{"English", "German", "Note"}, {"dog", "Hund", ""}, {"cat", "Katze", "meows"}, {"cow", "Kuh", "moos"}};

    @Before
    public void setUp() throws Exception {
        app = new OldVersion();
        // Vocabulary.xlsx has two sheets; Verbs.xlsx has one.
        writeSheets(new File(folder.getRoot(), "Vocabulary.xlsx"), new String[]{"Animals", "Colours"},
                ANIMALS, new String[][]{{"English", "German"}, {"red", "rot"}, {"blue", "blau"}});
        writeSheets(new File(folder.getRoot(), "Verbs.xlsx"), new String[]{"Present"}, new String[][]{{"go", "gehen"}, {"see", "sehen"}});
        // Photos for the Pets album sit under picasa/default, the folder the import reads when the
        // own-albums option is chosen.
        File album = new File(folder.getRoot(), "picasa/default/Pets");
        album.mkdirs();
        for (String name : new String[]{"cat", "dog"}) {
            Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(album, name + ".png"))) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Only cat gets a .txt description; dog has none.
        Files.write(new File(album, "cat.png.txt").toPath(), "Katze".getBytes(StandardCharsets.UTF_8));
        // The server is started on port 0.
        server = new GoogleFeedServer(folder.getRoot(), 0);
        server.start();
        android.content.SharedPreferences.Editor settings = android.preference.PreferenceManager
                .getDefaultSharedPreferences(app.start).edit();
        for (String host : new String[]{"www.google.com", "spreadsheets.google.com", "docs.google.com", "picasaweb.google.com"}) {
            // Each host is redirected by a url_ setting whose value is the server's root.
            settings.putString("url_" + host, server.getRootUrl());
        }
        // commit writes synchronously, so the redirects are in place before the first page makes a
        // request.
        settings.commit();
    }

    @After
    public void tearDown() {
        server.stop();
        app.close();
    }

    /**
     * Writes one sheet per name, filling sheets[s] row by row as text cells; rows may differ in
     * length. names and sheets must pair up, or indexing sheets fails.
     */
    private static void writeSheets(File file, String[] names, String[][]... sheets) throws Exception {
        try (Workbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            for (int s = 0; s < names.length; s++) {
                Sheet sheet = workbook.createSheet(names[s]);
                for (int r = 0; r < sheets[s].length; r++) {
                    Row row = sheet.createRow(r);
                    for (int c = 0; c < sheets[s][r].length; c++) {
                        row.createCell(c).setCellValue(sheets[s][r][c]);
                    }
                }
            }
            workbook.write(out);
        }
    }

    /**
     * Reopens the workbook from disk on each call, so it sees what the app wrote back. A missing
     * row or cell reads as "", and any other cell as DataFormatter shows it.
     */
    private String cell(String file, int sheet, int row, int col) throws Exception {
        try (Workbook workbook = new XSSFWorkbook(new FileInputStream(new File(folder.getRoot(), file)))) {
            Row r = workbook.getSheetAt(sheet).getRow(row);
            return r == null || r.getCell(col) == null ? "" : new DataFormatter().formatCellValue(r.getCell(col));
        }
    }

    /**
     * A page's options come from the ImportData in its data extra, not from its views.
     */
    private static List<String> options(ActionListActivity page) {
        return ((ImportData) page.getIntent().getSerializableExtra("data")).options;
    }

    /** Picks the option with this text, then follows to the page it opens. */
    private static ActionListActivity next(ActionListActivity page, String option) {
        OldVersion.pick(page, options(page).indexOf(option));
        return OldVersion.follow(page, ActionListActivity.class);
    }

    /** The fronts, backs and thirds of a trainer's cards, by row. */
    private List<String> cards(long trainerId) {
        List<String> cards = new ArrayList<>();
        // Cards are ordered by sheet row, then by back, so the list is stable. A null column
        // prints as null. For example, dog with an empty note reads dog=Hund=.
        Cursor c = app.db.getReadableDatabase().rawQuery("SELECT vocfront, vocback, vocthird FROM voc WHERE trainerid=? ORDER BY row, vocback",
                new String[]{"" + trainerId});
        while (c.moveToNext()) {
            cards.add(c.getString(0) + "=" + c.getString(1) + "=" + c.getString(2));
        }
        c.close();
        return cards;
    }

    /** In the third-column chooser, toggles the column (unless -1), then continues. */
    private static void chooseThirdColumn(int item) {
        // The chooser dialog appears asynchronously, so the wait lasts until it is the latest
        // dialog and showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (item >= 0)
            dialog.getListView().performItemClick(dialog.getListView().getAdapter().getView(item, null, dialog.getListView()), item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The name page that ends an import: names the trainer, back at the start screen. */
    private long nameTrainer(ActionListActivity from, String name) {
        // Once an import's last choice is made, the naming page is opened.
        EditTitleActivity page = OldVersion.follow(from, EditTitleActivity.class);
        ((EditText) page.findViewById(R.id.edit)).setText(name);
        page.findViewById(R.id.button).performClick();
        // Saving the name returns to the start screen.
        OldVersion.started(page, FlashCard.class);
        // The new trainer's id is read from EditTitleActivity's static data, as a string.
        return Long.parseLong(EditTitleActivity.data.id);
    }

    /** Imports Vocabulary / Animals: front English, back German, third Note, first row skipped. */
    private long importAnimals() {
        ActionListActivity spreadsheets = next(app.importSource(), app.start.getString(R.string.MENU_SPREADSHEET_IMPORT));
        // Spreadsheets are listed by name, so Verbs comes before Vocabulary.
        assertEquals(Arrays.asList("Verbs", "Vocabulary"), options(spreadsheets));
        ActionListActivity sheets = next(spreadsheets, "Vocabulary");
        assertEquals(Arrays.asList("Animals", "Colours"), options(sheets));
        next(sheets, "Animals");
        // Back on a page, the user picks again: the page still lists what it listed.
        ActionListActivity front = next(sheets, "Animals");
        // Each column is listed by its header and its first data cell; the Note column's empty
        // first cell shows as null.
        assertEquals(Arrays.asList("English (dog)", "German (Hund)", "Note (null)"), options(front));
        // As on the sheets page, the column is picked once and then again from the same page.
        next(front, "English (dog)");
        ActionListActivity back = next(front, "English (dog)");
        OldVersion.pick(back, options(back).indexOf("German (Hund)"));
        // Picking the back opens the third-column chooser. Cancelling it leaves the back page
        // usable, so the same pick reopens the chooser.
        ShadowDialog.getLatestDialog().cancel();
        OldVersion.pick(back, options(back).indexOf("German (Hund)"));
        chooseThirdColumn(0);
        ActionListActivity firstRow = OldVersion.follow(back, ActionListActivity.class);
        // Picking option 0 on the first-row page keeps the header row out of the cards.
        OldVersion.pick(firstRow, 0);
        return nameTrainer(firstRow, "Zoo");
    }

    @Test
    public void aSpreadsheetIsImportedAsATrainer() {
        long id = importAnimals();
        VocDB.VocTrainer trainer = app.db.getVocTrainer(id);
        assertEquals("Zoo", trainer.name);
        assertEquals("Vocabulary", trainer.key);
        assertEquals("od6", trainer.worksheet);
        // The skipped title row leaves nothing in the first row's empty cell.
        assertEquals(Arrays.asList("dog=Hund=", "cat=Katze=meows", "cow=Kuh=moos"), cards(id));
        // A card can be found again by the cell reference key that the import stored for it.
        assertNotNull(app.db.getVocId(id, "R2C1;R2C2;", 2));
    }

    @Test
    public void anUpdateBringsChangedAndNewRowsAndDropsRemovedOnes() throws Exception {
        long id = importAnimals();
        // Rewrites the workbook: dog is changed, pig is new, cat and cow are gone, and the Colours
        // sheet is dropped.
        writeSheets(new File(folder.getRoot(), "Vocabulary.xlsx"), new String[]{"Animals"},
                new String[][]{{"English", "German", "Note"}, {"dog", "der Hund", "barks"}, {"pig", "Schwein", "oinks"}});
        ActionListActivity options = app.trainerOptions(id);
        // Option 5 on the trainer's page starts an update from the spreadsheet, which asks for
        // confirmation first.
        OldVersion.pick(options, 5);
        OldVersion.confirm();
        chooseThirdColumn(-1);
        ActionListActivity firstRow = OldVersion.follow(options, ActionListActivity.class);
        OldVersion.pick(firstRow, 0);
        // An empty name keeps the trainer's name, Zoo, as checked below.
        nameTrainer(firstRow, "");
        // Removed rows leave the trainer and new rows join it, so only dog and pig remain.
        assertEquals(Arrays.asList("dog=der Hund=barks", "pig=Schwein=oinks"), cards(id));
        assertEquals("Zoo", app.db.getVocTrainer(id).name);
    }

    @Test
    public void anEditedCardIsWrittenBackIntoTheSpreadsheet() throws Exception {
        long id = importAnimals();
        ActionListActivity options = app.trainerOptions(id);
        OldVersion.pick(options, 0);
        TrainerActivity learning = OldVersion.follow(options, TrainerActivity.class);
        // The first card, dog, has no note to edit; the next one has.
        Thread.sleep(650);
        // Marking the card correct moves on to the next card.
        learning.findViewById(R.id.button_correct).performClick();
        TestSupport.settle();
        // The shown front is read rather than assumed, and the sheet row below is computed from
        // it.
        String front = OldVersion.text(learning, R.id.front);
        org.robolectric.Shadows.shadowOf(learning).clickMenuItem(R.id.menu_edit_card);
        // The edit walks three pages in turn: front, back and third.
        String[] typed = {front + "!", "neu", "note"};
        EditTitleActivity page = OldVersion.follow(learning, EditTitleActivity.class);
        for (int i = 0; i < typed.length; i++) {
            ((EditText) page.findViewById(R.id.edit)).setText(typed[i]);
            page.findViewById(R.id.button).performClick();
            // Pages follow one another only between entries; after the last, saving returns to
            // learning.
            if (i < typed.length - 1)
                page = OldVersion.follow(page, EditTitleActivity.class);
        }
        OldVersion.started(page, TrainerActivity.class);
        // The data rows start below the header, so cat, at index 1, is sheet row 2.
        int row = Arrays.asList("dog", "cat", "cow").indexOf(front) + 1;
        assertEquals(front + "!", cell("Vocabulary.xlsx", 0, row, 0));
        assertEquals("neu", cell("Vocabulary.xlsx", 0, row, 1));
        assertEquals("note", cell("Vocabulary.xlsx", 0, row, 2));
    }

    @Test
    public void anEmptySpreadsheetIsCreated() {
        app.trainerOptions();
        // Opens the spreadsheet menu; its item 1 asks for a name and creates an empty spreadsheet.
        Tasks.runBrowserGDocsMenu();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.widget.FrameLayout) name.findViewById(android.R.id.custom)).getChildAt(0)).setText("Empty list");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done once the server's folder holds the new workbook and a later dialog has replaced the
        // name dialog.
        TestSupport.waitFor(() -> new File(folder.getRoot(), "Empty list.xlsx").exists()
                && ShadowDialog.getLatestDialog() != name);
    }

    @Test
    public void anAlbumIsImportedAsAnImageTrainerAndADescriptionWrittenBack() throws Exception {
        // A device with a Google account: its AccountManager gives the Picasa token.
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(app.start);
        android.accounts.Account account = new android.accounts.Account("me@example.com", "com.google");
        // The account is added to the AccountManager together with an lh2 token, so the import can
        // get its token from the device.
        org.robolectric.Shadows.shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "lh2", "device-token");
        ActionListActivity whose = next(app.importSource(), app.start.getString(R.string.MENU_PICASA_IMPORT));
        // This option lists the albums under picasa/default.
        ActionListActivity albums = next(whose, app.start.getString(R.string.Picasa_dialog_titel_userid0));
        // Each album is listed by its title and its photo count.
        assertEquals(Arrays.asList("Pets: 2 photos"), options(albums));
        ActionListActivity full = next(albums, "Pets: 2 photos");
        ActionListActivity onlyDescribed = next(full, app.start.getString(R.string.Button_Yes));
        ActionListActivity descriptionAsAnswer = next(onlyDescribed, app.start.getString(R.string.Button_No));
        // The option picked on the last page, here index 1, decides how the cards are built before
        // naming.
        OldVersion.pick(descriptionAsAnswer, 1);
        long id = nameTrainer(descriptionAsAnswer, "Pets");
        VocDB.VocTrainer trainer = app.db.getVocTrainer(id);
        // The album import creates a trainer of type 2.
        assertEquals(2, trainer.type);
        List<String> cards = cards(id);
        assertEquals(2, cards.size());
        // Sorted by back, cat comes first. Its back is the file name and its third is the
        // description from cat.png.txt.
        assertTrue(cards.get(0), cards.get(0).endsWith("=cat.png=Katze"));
        // versionids holds the path of the photo saved locally.
        assertTrue(new File(app.db.getVocIdPicasa(id, "cat").versionids).isFile());
        // The token taken from the AccountManager is the one the code uses.
        assertEquals("device-token", GDocs.AuthLH2);

        ActionListActivity options = app.trainerOptions(id);
        OldVersion.pick(options, 0);
        TrainerActivity learning = OldVersion.follow(options, TrainerActivity.class);
        LinearLayout front = learning.findViewById(R.id.layoutfront);
        // The front image decodes asynchronously, so the test waits until the ImageView holds a
        // bitmap.
        TestSupport.waitFor(() -> ((ImageView) front.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // The second child of the front layout opens the full image.
        front.getChildAt(1).performClick();
        ImageLoadActivity image = OldVersion.follow(learning, ImageLoadActivity.class);
        assertNotNull(image);

        org.robolectric.Shadows.shadowOf(learning).clickMenuItem(R.id.menu_edit_card);
        EditTitleActivity page = OldVersion.follow(learning, EditTitleActivity.class);
        ((EditText) page.findViewById(R.id.edit)).setText("eine Katze");
        page.findViewById(R.id.button).performClick();
        OldVersion.started(page, TrainerActivity.class);
        // Which card is shown is read from its back, so the right description file is checked.
        String described = OldVersion.text(learning, R.id.back).contains("cat") ? "cat" : "dog";
        // Saving the edited card writes its description back to the photo's .txt file on the
        // server.
        assertEquals("eine Katze", new String(Files.readAllBytes(new File(folder.getRoot(), "picasa/default/Pets/" + described + ".png.txt").toPath()),
                StandardCharsets.UTF_8));

        // Auto mode in the card list reads each card's answer, never the image's address.
        Helper.settings.edit().putString(id + "_tts0", "en").putString(id + "_tts1", "de")
                .putInt("autofrontdrill", 0).putInt("autofrontdrillnext", 0).commit();
        // Option 3 opens the card list.
        OldVersion.pick(options, 3);
        DrillListActivity list = OldVersion.follow(options, DrillListActivity.class);
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(R.id.menu_auto_mode);
        // The auto run has ended once the toast reports that auto mode is off.
        TestSupport.waitFor(() -> app.start.getString(R.string.MENU_AUTO_MODUS_off).equals(ShadowToast.getTextOfLatestToast()));
        // Only the backs, the file names, are spoken, in list order.
        assertEquals(Arrays.asList("cat.png", "dog.png"), org.robolectric.Shadows.shadowOf(
                org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        android.widget.ListView rows = list.findViewById(R.id.list);
        // A row's load button opens the image page.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.load).performClick();
        OldVersion.follow(list, ImageLoadActivity.class);
    }

    @Test
    public void anotherUsersAlbumGivesOnlyDescribedPhotosWithTheDescriptionAsAnswer() throws Exception {
        // A second user's album, in which only owl has a description.
        File album = new File(folder.getRoot(), "picasa/anna/Birds");
        album.mkdirs();
        for (String name : new String[]{"duck", "owl"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album, name + ".png"))) {
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Files.write(new File(album, "owl.png.txt").toPath(), "Eule".getBytes(StandardCharsets.UTF_8));
        ActionListActivity whose = next(app.importSource(), app.start.getString(R.string.MENU_PICASA_IMPORT));
        // Option 1 asks for a user name instead of using the default user.
        OldVersion.pick(whose, 1);
        EditTitleActivity user = OldVersion.follow(whose, EditTitleActivity.class);
        ((EditText) user.findViewById(R.id.edit)).setText("anna");
        user.findViewById(R.id.button).performClick();
        ActionListActivity albums = OldVersion.follow(user, ActionListActivity.class);
        ActionListActivity full = next(albums, "Birds: 2 photos");
        ActionListActivity onlyDescribed = next(full, app.start.getString(R.string.Button_No));
        ActionListActivity descriptionAsAnswer = next(onlyDescribed, app.start.getString(R.string.Button_Yes));
        OldVersion.pick(descriptionAsAnswer, 0);
        // An empty name gives the trainer the album's title, Birds.
        long id = nameTrainer(descriptionAsAnswer, "");
        // The trainer keeps the user's name in its worksheet field.
        assertEquals("anna", app.db.getVocTrainer(id).worksheet);
        assertEquals("Birds", app.db.getVocTrainer(id).name);
        List<String> cards = cards(id);
        assertEquals(1, cards.size());
        // Only the described owl becomes a card; its back is the description and its third is
        // empty.
        assertTrue(cards.get(0), cards.get(0).endsWith("=Eule="));
        String thumbnail = app.db.getVocIdPicasa(id, "owl").versionids;
        assertTrue(new File(thumbnail).isFile());
        // Only the thumbnail was downloaded; no _full copy exists beside it.
        assertFalse(new File(thumbnail.replace(".jpg", "_full.jpg")).exists());

        // The owl's photo and description change; an update downloads the new photo.
        File owl = new File(album, "owl.png");
        try (FileOutputStream out = new FileOutputStream(owl)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time is moved a minute later so that the server reports the photo as
        // changed.
        owl.setLastModified(owl.lastModified() + 60000);
        Files.write(new File(album, "owl.png.txt").toPath(), "die Eule".getBytes(StandardCharsets.UTF_8));
        ActionListActivity options = app.trainerOptions(id);
        // Option 5 on the trainer's page starts the update, which asks for confirmation.
        OldVersion.pick(options, 5);
        OldVersion.confirm();
        full = OldVersion.follow(options, ActionListActivity.class);
        onlyDescribed = next(full, app.start.getString(R.string.Button_No));
        descriptionAsAnswer = next(onlyDescribed, app.start.getString(R.string.Button_Yes));
        OldVersion.pick(descriptionAsAnswer, 0);
        nameTrainer(descriptionAsAnswer, "");
        assertTrue(cards(id).get(0), cards(id).get(0).endsWith("=die Eule="));
        // The update replaced the stored thumbnail with the new photo's bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(owl.toPath()), Files.readAllBytes(new File(thumbnail).toPath())));
    }

    @Test
    public void aStoppedServerGivesTheCodesOwnErrorAndThePagesStayUsable() {
        // With the server stopped, the spreadsheet listing fails with an error toast instead of
        // crashing.
        server.stop();
        ActionListActivity source = app.importSource();
        OldVersion.pick(source, 0);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Error"));
        // The same page still works afterwards: option 1 opens its next page.
        OldVersion.pick(source, 1);
        OldVersion.follow(source, ActionListActivity.class);
    }
}
