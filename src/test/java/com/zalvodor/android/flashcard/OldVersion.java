package com.zalvodor.android.flashcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.HelpActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens as the app holds them: the main screen started, a new old-version
 * database, and a trainer made through VocDB's own calls, those a spreadsheet import makes.
 */
public final class OldVersion {

    public final FlashCard start;
    public final VocDB db;
    public final long trainerId;

    /** Cards of the trainer: front, back, third side. */
    public static final String[][] CARDS = {{"dog", "Hund", "bark"}, {"cat", "Katze", "meow"}, {"cow", "Kuh", ""}};

    public OldVersion() {
        // The old screens keep their state in statics; a new app starts without any.
        Helper.activity = null;
        Helper.settings = null;
        ActionListActivity.msgId = -1;
        ActionListActivity.showProgressBar = false;
        TTS.shutdown();
        TTS.setAutoMode(null);
        GDocs.Auth = GDocs.AuthWritley = GDocs.AuthLH2 = null;
        GDocs.onLH2 = GDocs.onWritley = GDocs.noAuthManager = false;
        PicasaTask.userId = PicasaTask.albumId = null;
        PicasaTask.trainer = null;
        start = Robolectric.buildActivity(FlashCard.class).setup().get();
        db = new VocDB(RuntimeEnvironment.getApplication());
        Helper.db = db;
        trainerId = db.createNewVocTrainer("Animals", "\"etag\"", 1, 0, "key1", "od6", 1, 2, new Object[]{3});
        for (int i = 0; i < CARDS.length; i++) {
            int row = i + 2;
            db.createNewVocCard(CARDS[i][0], CARDS[i][1], CARDS[i][2], 0, "R" + row + "C1;R" + row + "C2;R" + row + "C3", "1;1;1", row, trainerId);
        }
    }

    public void close() {
        TTS.shutdown();
        db.close();
        Helper.db = null;
        TestSupport.closeDatabase();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** The intent the screen started last, then that screen opened from it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** Waits for the intent, since many pages start the next one from a request's thread. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] intent = new Intent[1];
        TestSupport.waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The trainer options page, opened as the old main screen opened it. */
    public ActionListActivity trainerOptions() {
        return trainerOptions(trainerId);
    }

    public ActionListActivity trainerOptions(long id) {
        HelpActivity host = open(HelpActivity.class, new Intent(start, HelpActivity.class));
        SpreadSheetTask.showTrainerOptions(id);
        return follow(host, ActionListActivity.class);
    }

    /** The import page (spreadsheet or album), opened as the old main screen opened it. */
    public ActionListActivity importSource() {
        HelpActivity host = open(HelpActivity.class, new Intent(start, HelpActivity.class));
        SpreadSheetTask.startImportGDocsPicasaSelection();
        return follow(host, ActionListActivity.class);
    }

    /** Picks an option of a list page. */
    public static void pick(Activity page, int position) {
        ListView list = page.findViewById(R.id.list);
        TestSupport.texts(page);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSupport.settle();
    }

    /** Answers yes in the confirm dialog. */
    public static void confirm() {
        TestSupport.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** Box, tries and last try of a card in one direction. */
    public int[] status(String front, boolean back) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT b.box, b.versuche, b.lasttry FROM voc v, " + (back ? "vocback" : "voc")
                + " b WHERE v.id=b.id AND v.vocfront=?", new String[]{front});
        try {
            c.moveToFirst();
            return new int[]{c.getInt(0), c.getInt(1), c.getInt(2)};
        } finally {
            c.close();
        }
    }

    public long cardId(String front) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT id FROM voc WHERE vocfront=?", new String[]{front});
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }
}
