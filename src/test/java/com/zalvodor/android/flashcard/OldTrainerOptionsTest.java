/*
 * Opens a trainer's options list and checks, for each entry, the activity or dialog it starts and
 * the extras it passes. Entries are picked by zero-based position, and entry 5 is not exercised. A
 * second test checks that deleting the trainer asks for confirmation, then removes the trainer and
 * its cards and returns to the start screen.
 */
package com.zalvodor.android.flashcard;

import android.app.AlertDialog;
import android.content.Intent;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.DrillListActivity;
import com.zalvodor.android.flashcard.activities.EditTitleActivity;
import com.zalvodor.android.flashcard.activities.ImportData;
import com.zalvodor.android.flashcard.activities.StatusActivity;
import com.zalvodor.android.flashcard.activities.TrainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(FlashCardTestRunner.class)
@Config(shadows = HostTextToSpeech.class)
public class OldTrainerOptionsTest {

    private OldVersion app;

    @Before
    public void setUp() {
        app = new OldVersion();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void eachOptionLeadsWhereTheOptionsPageSays() {
        ActionListActivity options = app.trainerOptions();
        assertEquals("Animals", OldVersion.text(options, R.id.titel));
        // Opening the list also makes this trainer the current one.
        assertEquals(app.trainerId, FlashCard.currentTrainerId);

        OldVersion.pick(options, 0);
        Intent learn = OldVersion.started(options, TrainerActivity.class);
        // Entry 0 is normal learning with selectivelevel -1, and entry 1 sends normalMode false.
        assertTrue(learn.getBooleanExtra("normalMode", false));
        assertEquals(-1, learn.getIntExtra("selectivelevel", 0));
        assertEquals(app.trainerId, learn.getLongExtra("trainerid", 0));
        OldVersion.pick(options, 1);
        assertFalse(OldVersion.started(options, TrainerActivity.class).getBooleanExtra("normalMode", true));
        OldVersion.pick(options, 2);
        // Entry 2 opens another option list of type 8, the power learning mode list.
        assertEquals(8, ((ImportData) OldVersion.started(options, ActionListActivity.class).getSerializableExtra("data")).type);
        OldVersion.pick(options, 3);
        assertEquals(app.trainerId, OldVersion.started(options, DrillListActivity.class).getLongExtra("trainerid", 0));
        OldVersion.pick(options, 4);
        assertEquals(app.trainerId, OldVersion.started(options, StatusActivity.class).getLongExtra("trainerid", 0));
        // Entry 6 shows a dialog instead of starting an activity.
        OldVersion.pick(options, 6);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        OldVersion.pick(options, 7);
        // Entry 7 opens the text entry screen with type 50, which is used for search.
        assertEquals(50, ((ImportData) OldVersion.started(options, EditTitleActivity.class).getSerializableExtra("data")).type);
        OldVersion.pick(options, 8);
        assertEquals(app.trainerId, OldVersion.started(options, Preference.class).getLongExtra("trainerid", 0));
    }

    @Test
    public void deleteAsksFirstThenGoesBackToTheStart() {
        ActionListActivity options = app.trainerOptions();
        // Entry 9 asks before deleting; the trainer must still exist until the dialog is
        // confirmed.
        OldVersion.pick(options, 9);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(options.getString(R.string.dialog_confirm_text_delete_trainer),
                ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertNotNull(app.db.getVocTrainer(app.trainerId));
        OldVersion.confirm();
        assertNull(app.db.getVocTrainer(app.trainerId));
        // Once the trainer is deleted, none of its cards is left in any level.
        assertEquals(0, app.db.getCardsLeftInLevel(app.trainerId, -1, false, System.currentTimeMillis()));
        // Returns to FlashCard with FLAG_ACTIVITY_CLEAR_TOP set on the intent.
        Intent back = OldVersion.started(options, FlashCard.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
