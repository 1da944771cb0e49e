/*
 * Drives the learning screen of a prepared trainer and checks which card shows next and how each
 * answer changes that card's stored status. Each test gets a fresh OldVersion in setUp, which is
 * closed in tearDown. It reaches a TrainerActivity either through learn or by opening the intent
 * that startPowerLearningOfFive returns. The screen field holds that activity and must be set
 * before front, answer or swipeLeft is called. Card status is read back per front and direction
 * through app.status. A right answer raises index 0, and a right or wrong answer sets index 1,
 * while stay leaves it at 0.
 */
package com.zalvodor.android.flashcard;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.EditTitleActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.ImportData;
import com.zalvodor.android.flashcard.activities.TrainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
@Config(shadows = HostTextToSpeech.class)
public class OldLearningTest {

    /**
     * Rebuilt for every test, so no card status or setting written here carries over to another
     * test.
     */
    private OldVersion app;
    private ActionListActivity options;
    /**
     * Set by learn or directly by a test; front, answer and swipeLeft all read it.
     */
    private TrainerActivity screen;

    @Before
    public void setUp() {
        app = new OldVersion();
        options = app.trainerOptions();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * option is the zero-based entry on the options list; the tests use 0 for normal learning and
     * 1 for reverse mode.
     */
    private void learn(int option) {
        OldVersion.pick(options, option);
        screen = OldVersion.follow(options, TrainerActivity.class);
    }

    private String front() {
        return OldVersion.text(screen, R.id.front);
    }

    /** Answers with a button, after the pause the screen asks for between two answers. */
    private void answer(int button) {
        // Thread.sleep spends real time for every answer; an interrupt is turned into an
        // AssertionError so the test fails instead of going on early.
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(button).performClick();
        // Callers read the next card straight after answer returns, so the click's follow-up work
        // must have run by then.
        TestSupport.settle();
    }

    private void swipeLeft() {
        // A down at x 500 and an up at x 100 on the same row, 50 ms apart, make a 400 pixel
        // leftward stroke on the card layout, which the test expects to turn the card over.
        View card = screen.findViewById(R.id.layout_main);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void rightWrongAndStayMoveTheDueCardsUntilNoneIsLeft() {
        learn(0);
        assertEquals("dog", front());
        // 3 is the number of due cards, all three cards of the fixture.
        assertEquals(screen.getString(R.string.normal_status, 3), OldVersion.text(screen, R.id.status));
        swipeLeft();
        assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.flipper)).getDisplayedChild());
        // Polled rather than read at once, because the back text is expected only after the flip
        // has run.
        TestSupport.waitFor(() -> "Hund".equals(OldVersion.text(screen, R.id.back)));
        assertEquals("bark", OldVersion.text(screen, R.id.back2));

        answer(R.id.button_correct);
        assertEquals("cat", front());
        // A right answer in normal mode moves only the forward box of dog; the reverse box stays
        // at 0.
        assertEquals(1, app.status("dog", false)[0]);
        assertEquals(1, app.status("dog", false)[1]);
        assertEquals(0, app.status("dog", true)[0]);
        answer(R.id.button_wrong);
        assertEquals(0, app.status("cat", false)[0]);
        assertEquals(1, app.status("cat", false)[1]);
        assertEquals("cow", front());
        answer(R.id.button_stay);
        assertEquals(0, app.status("cow", false)[1]);

        // With every due card answered, the screen goes back to the options list with
        // FLAG_ACTIVITY_CLEAR_TOP and leaves the no-cards-left message for it.
        Intent back = OldVersion.started(screen, ActionListActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(R.string.Dialog_Trainer_Info, ActionListActivity.msgId);
        assertEquals(screen.getString(R.string.Dialog_Trainer_NoCardsLeft3), ActionListActivity.msgText);
    }

    @Test
    public void reverseModeShowsTheBackAndMovesTheReverseBox() {
        learn(1);
        assertEquals("Hund", front());
        answer(R.id.button_correct);
        // In reverse mode the right answer lands in the reverse box, and the forward box is
        // untouched.
        assertEquals(1, app.status("dog", true)[0]);
        assertEquals(0, app.status("dog", false)[0]);
    }

    @Test
    public void powerLearningTrainsAChosenNumberOfNewCardsUntilEachIsLearned() {
        // The limit of 2 is the number of right answers each card needs before it counts as
        // learned.
        Helper.settings.edit().putInt("powerlearninglimit", 2).commit();
        Intent started = startPowerLearningOfFive();
        ArrayList<String> selected = started.getStringArrayListExtra("selectedcards");
        // Five were asked for but only three are selected, because the trainer holds just three
        // cards.
        assertEquals(3, selected.size());
        screen = OldVersion.open(TrainerActivity.class, started);
        // Status line reads three cards in the set and none learned yet.
        assertEquals(screen.getString(R.string.powerlearning_status, 3, 0), OldVersion.text(screen, R.id.status));

        // Each card must be answered right twice.
        String first = front();
        answer(R.id.button_correct);
        answer(R.id.button_correct);
        answer(R.id.button_correct);
        // The three answers went to three different cards in turn, so the first card has only one
        // right answer and is not yet learned.
        assertEquals(0, app.status(first, false)[0]);
        for (int i = 0; i < 3; i++) {
            // A second right answer for each card makes six in total, three cards times the limit
            // of 2.
            answer(R.id.button_correct);
        }
        for (String[] card : OldVersion.CARDS) {
            assertEquals(card[0], 1, app.status(card[0], false)[0]);
        }
        // Once the set is learned, the screen returns to the options list.
        OldVersion.started(screen, ActionListActivity.class);
    }

    /** Cat, answered wrong once, falls behind and is still shown alone until it is learned. */
    @Test
    public void powerLearningShowsTheLastCardLeftUntilItIsLearned() {
        Helper.settings.edit().putInt("powerlearninglimit", 2).commit();
        screen = OldVersion.open(TrainerActivity.class, startPowerLearningOfFive());
        boolean wrong = false;
        // Seven answers: six rights to learn three cards at a limit of 2, plus the one wrong
        // answer given to cat.
        for (int i = 0; i < 7; i++) {
            boolean cat = "cat".equals(front());
            answer(cat && !wrong ? R.id.button_wrong : R.id.button_correct);
            // Set after cat's first showing, so every later showing of cat is answered right.
            wrong |= cat;
        }
        for (String[] card : OldVersion.CARDS) {
            assertEquals(card[0], 1, app.status(card[0], false)[0]);
        }
        OldVersion.started(screen, ActionListActivity.class);
    }

    /**
     * Picks entry 2 on the options list, then entry 0 on the mode list, then the first entry on
     * the number list, which is asserted to be "5". It returns the intent the last pick starts
     * from app.start, without opening it.
     */
    private Intent startPowerLearningOfFive() {
        OldVersion.pick(options, 2);
        ActionListActivity mode = OldVersion.follow(options, ActionListActivity.class);
        OldVersion.pick(mode, 0);
        ActionListActivity number = OldVersion.follow(mode, ActionListActivity.class);
        assertEquals("5", ((ImportData) number.getIntent().getSerializableExtra("data")).options.get(0));
        OldVersion.pick(number, 0);
        return OldVersion.started(app.start, TrainerActivity.class);
    }

    /** Six new cards, a set of five: a learned card's slot takes the sixth, once. */
    @Test
    public void powerLearningRefillsALearnedSlotWithACardNotInTheSet() {
        String[] more = {"pig", "hen", "owl"};
        for (int i = 0; i < more.length; i++) {
            int row = i + 5;
            // Rows 5 to 7 follow the fixture's cards; each new card has its own word on both
            // sides, which makes six new cards.
            app.db.createNewVocCard(more[i], more[i], "", 0, "R" + row + "C1;R" + row + "C2;R" + row + "C3", "1;1;1", row, app.trainerId);
        }
        // At a limit of 1, a single right answer learns a card.
        Helper.settings.edit().putInt("powerlearninglimit", 1).commit();
        screen = OldVersion.open(TrainerActivity.class, startPowerLearningOfFive());
        HashSet<String> fronts = new HashSet<>();
        // Six right answers learn six cards: five come from the first set, and the sixth fills the
        // slot a learned card left.
        for (int i = 0; i < 6; i++) {
            fronts.add(front());
            answer(R.id.button_correct);
            ArrayList<String> set = TrainerActivity.trainer.selectedCards;
            // Comparing the list size with its set size proves that a refill never puts a card
            // into selectedCards twice.
            assertEquals(set.toString(), set.size(), new HashSet<>(set).size());
            if (i == 0)
                assertEquals(screen.getString(R.string.powerlearning_status, 5, 0), OldVersion.text(screen, R.id.status));
        }
        // Six distinct fronts mean each card came up exactly once.
        assertEquals(6, fronts.size());
        OldVersion.started(screen, ActionListActivity.class);
    }

    @Test
    public void readAloudAndAutoModeSpeakFlipAndAskForTheAnswer() {
        // _tts0 and _tts1 give the languages for the front and back sides of this trainer, keyed
        // by the trainer id.
        Helper.settings.edit().putString(app.trainerId + "_tts0", "en").putString(app.trainerId + "_tts1", "de")
                .putInt("autofront", 1).commit();
        learn(0);
        LinearLayout frontSide = screen.findViewById(R.id.layoutfront);
        // The play button is expected as the last child of the front layout.
        View play = frontSide.getChildAt(frontSide.getChildCount() - 1);
        assertEquals(screen.getString(R.string.button_tts_play), ((android.widget.Button) play).getText().toString());
        play.performClick();
        TestSupport.settle();
        assertEquals("dog", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Auto mode speaks the back, turns the card and then offers a correct button, which the
        // wait below looks for.
        shadowOf(screen).clickMenuItem(R.id.menu_auto_mode);
        TestSupport.waitFor(() -> screen.findViewById(R.id.correct) != null);
        assertEquals("Hund", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals("Hund", OldVersion.text(screen, R.id.back));
        // Clicking correct records the right answer for dog and moves on to cat, which auto mode
        // then speaks.
        screen.findViewById(R.id.correct).performClick();
        assertEquals(1, app.status("dog", false)[0]);
        TestSupport.waitFor(() -> "cat".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        // Clicking the menu item again leaves auto mode before the test ends.
        shadowOf(screen).clickMenuItem(R.id.menu_auto_mode);
    }

    @Test
    public void editCardOpensTheFrontSideToEdit() {
        learn(0);
        shadowOf(screen).clickMenuItem(R.id.menu_edit_card);
        // Type 40 and the front text are what the edit screen receives for the current card.
        ImportData page = (ImportData) OldVersion.started(screen, EditTitleActivity.class).getSerializableExtra("data");
        assertEquals(40, page.type);
        assertEquals("dog", page.text);
    }
}
