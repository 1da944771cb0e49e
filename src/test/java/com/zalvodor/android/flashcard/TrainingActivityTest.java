/*
 * Drives the training screen under Robolectric against the app's database. setUp stores a trainer,
 * each test inserts cards, and the test builds the activity from an intent naming the trainer, the
 * mode, the A_TO_B direction and the box numbers. The test then clicks the screen's controls and
 * reads back per-box card counts to check where the answers moved the cards. The helpers share the
 * activity and controller fields that start assigns, so start, or the direct build in the last
 * test, must run before any helper that reads views. Spoken behaviour is checked through the
 * Robolectric text-to-speech and speech-recognizer shadows.
 */
package com.zalvodor.android.flashcard;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.models.TrainingMode;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;
import com.zalvodor.android.flashcard.persistence.models.Trainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
@Config(shadows = HostTextToSpeech.class)
public class TrainingActivityTest {

    /**
     * Id of the trainer stored in setUp; every intent and repository lookup in these tests uses
     * it.
     */
    private long trainerId;
    private TrainingActivity activity;
    /**
     * Kept besides the activity so a test can drive later lifecycle steps, as
     * autoModeTakesASpokenAnswer does with destroy; the last test builds its activity without
     * assigning it.
     */
    private org.robolectric.android.controller.ActivityController<TrainingActivity> controller;

    /** A trainer with English and German as its sides' languages. */
    @Before
    public void setUp() {
        // The trainer is read back, given its languages and written again; awaiting the update's
        // result keeps any test from starting before the languages are stored.
        trainerId = TestSupport.insertTrainer("Animals", new Date());
        Trainer trainer = TestSupport.valueOf(new TrainerRepository(TestSupport.database()).findTrainerById(trainerId));
        trainer.setLanguageA("en");
        trainer.setLanguageB("de");
        TestSupport.Result<Long> updated = new TestSupport.Result<>();
        new TrainerRepository(TestSupport.database()).update(trainer, updated);
        updated.await();
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    private Intent intent(TrainingMode mode, String boxes) {
        // The mode is passed as its ordinal and the direction is always A_TO_B; boxes is passed
        // through as given, such as "1" or "2", and the tests pass "" for initial and auto mode.
        return new Intent(RuntimeEnvironment.getApplication(), TrainingActivity.class)
                .putExtra(TrainingActivity.TRAINER_ID, trainerId)
                .putExtra(TrainingActivity.TRAINING_MODE, mode.ordinal())
                .putExtra(TrainingActivity.LEARNING_DIRECTION, LearningDirection.A_TO_B.ordinal())
                .putExtra(TrainingActivity.SELECTED_BOX_NUMBERS, boxes);
    }

    private void start(TrainingMode mode, String boxes) {
        // setup() runs the activity through create, start and resume, but the card text arrives
        // later, so start returns only once the text view is non-empty and a test can read the
        // first front at once.
        controller = Robolectric.buildActivity(TrainingActivity.class, intent(mode, boxes)).setup();
        activity = controller.get();
        TestSupport.waitFor(() -> cardText().length() > 0);
    }

    private String cardText() {
        return ((TextView) activity.findViewById(R.id.cardText)).getText().toString();
    }

    /** Reading and auto mode, and the read-aloud control, wait for the trainer's languages. */
    private void waitForTrainer() {
        // The view model's auto-mode support value being non-null is taken as the sign that the
        // trainer has loaded.
        TestSupport.waitFor(() -> android.arch.lifecycle.ViewModelProviders.of(activity)
                .get(com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel.class).getSupportAutoModeLearning().getValue() != null);
    }

    private void flip() {
        // The shown side is captured before the click so the wait can tell when the other side has
        // replaced it; this needs the two sides to differ, as they do for every card inserted
        // here.
        String front = cardText();
        activity.findViewById(R.id.showOtherSideOfCardBtn).performClick();
        TestSupport.waitFor(() -> !cardText().equals(front));
    }

    /** Answers with the answer button that shows this label, once the back is shown. */
    private void answer(String label) {
        ((View) TestSupport.findByText(activity, label).getParent()).performClick();
    }

    /**
     * Builds a string such as "1:1 2:1 3:1" from the repository's counts, in the order it returns
     * them; trim drops the trailing space, and a direction with no boxes gives "".
     */
    private String boxes(LearningDirection direction) {
        StringBuilder text = new StringBuilder();
        for (TrainerBox box : TestSupport.valueOf(new TrainerRepository(TestSupport.database()).getAllTrainerBoxes(trainerId, direction))) {
            text.append(box.getBoxNumber()).append(':').append(box.getCardsCount()).append(' ');
        }
        return text.toString().trim();
    }

    private void waitForSessionEnd() {
        // isFinishing turning true marks the end, and the toast check after it makes a finish for
        // any other reason fail the test.
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.training_session_completed_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInitialSessionMovesTheAnsweredCardsIntoBox1() {
        // Inserted with 0 where the box-mode tests pass the box number they train.
        TestSupport.insertCard(trainerId, "dog", "Hund", 0, 0);
        TestSupport.insertCard(trainerId, "cat", "Katze", 0, 0);
        start(TrainingMode.INITIAL_MODE, "");
        // Only after the first card does the test wait for a new front; after the second card the
        // session ends instead, which waitForSessionEnd checks.
        for (int i = 0; i < 2; i++) {
            String front = cardText();
            flip();
            TestSupport.findByText(activity, activity.getString(R.string.next)).performClick();
            if (i == 0) {
                TestSupport.waitFor(() -> !cardText().equals(front) && !cardText().isEmpty());
            }
        }
        waitForSessionEnd();
        // Both cards end in box 1 for A_TO_B, and B_TO_A stays empty because the session ran only
        // in A_TO_B.
        assertEquals("1:2", boxes(LearningDirection.A_TO_B));
        assertEquals("", boxes(LearningDirection.B_TO_A));
    }

    @Test
    public void rightWrongAndUnsureMoveTheCardsAsTheRulesSay() {
        // All three start in box 2, so each answer type can land the card in a different box.
        TestSupport.insertCard(trainerId, "dog", "Hund", 2, 0);
        TestSupport.insertCard(trainerId, "cat", "Katze", 2, 0);
        TestSupport.insertCard(trainerId, "cow", "Kuh", 2, 0);
        // Keyed by front side because the cards may come in any order; the label to click is
        // looked up from whichever front shows.
        Map<String, String> answers = new HashMap<>();
        answers.put("dog", "right");
        answers.put("cat", "wrong");
        answers.put("cow", "unsure");
        start(TrainingMode.BOX_MODE, "2");
        for (int i = 0; i < 3; i++) {
            String front = cardText();
            flip();
            answer(answers.get(front));
            if (i < 2) {
                // Requiring the text to be one of the three fronts keeps a back side that is still
                // showing from passing as the next card.
                TestSupport.waitFor(() -> !cardText().isEmpty() && answers.containsKey(cardText()) && !cardText().equals(front));
            }
        }
        waitForSessionEnd();
        // Worked from box 2: right sends dog to 3, wrong sends cat to 1, unsure keeps cow in 2, so
        // each box holds one card.
        assertEquals("1:1 2:1 3:1", boxes(LearningDirection.A_TO_B));
    }

    @Test
    public void flipShowsTheOtherSide() {
        // Flipping twice must bring the front back, so the button toggles rather than only
        // revealing the back.
        TestSupport.insertCard(trainerId, "dog", "Hund", 1, 0);
        start(TrainingMode.BOX_MODE, "1");
        assertEquals("dog", cardText());
        flip();
        assertEquals("Hund", cardText());
        flip();
        assertEquals("dog", cardText());
    }

    @Test
    public void readAloudSpeaksTheCardInItsSidesLanguage() {
        TestSupport.insertCard(trainerId, "dog", "Hund", 1, 0);
        start(TrainingMode.BOX_MODE, "1");
        // The control is clicked only after the trainer has loaded, since the languages it speaks
        // in come from the trainer.
        waitForTrainer();
        View readAloud = TestSupport.findByContentDescription(activity, activity.getString(R.string.read_aloud));
        readAloud.performClick();
        TestSupport.waitFor(() -> "dog".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        // Compares language codes only: "en" for side A and, after the flip, "de" for side B, as
        // set in setUp.
        assertEquals(Locale.ENGLISH.getLanguage(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage().getLanguage());
        flip();
        readAloud.performClick();
        TestSupport.waitFor(() -> "Hund".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        assertEquals(Locale.GERMAN.getLanguage(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage().getLanguage());
    }

    @Test
    public void autoModeTakesASpokenAnswer() {
        // Granted up front so that auto mode can listen for spoken answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestSupport.insertCard(trainerId, "dog", "Hund", 2, 0);
        TestSupport.insertCard(trainerId, "cat", "Katze", 2, 0);
        // Both cards were learned long ago, so they are due for auto mode.
        TestSupport.inBackground(() -> {
            for (Card card : TestSupport.database().getCardDao().readTrainerAllCards(trainerId)) {
                LearningProgress progress = TestSupport.database().getLearningProgressDao()
                        .getLearningProgress(trainerId, card.getId(), LearningDirection.A_TO_B.ordinal());
                progress.setLastLearningTime(new Date(0));
                TestSupport.database().getLearningProgressDao().update(progress);
            }
        });
        start(TrainingMode.AUTO_MODE, "");
        List<String> answered = new ArrayList<>();
        String question = activity.getString(R.string.are_you_wrong_right_or_unsure_question);
        for (String said : Arrays.asList("right", "wrong")) {
            answered.add(cardText());
            // asked is 1 for the first card and 2 for the second, since the question is spoken
            // once per card.
            int asked = answered.size();
            // The front side shows, the back side is read, then the question; then it listens.
            TestSupport.waitFor(() -> java.util.Collections.frequency(
                    shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList(), question) == asked
                    && ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
            // Runs the main looper's tasks due within 100 ms before results are delivered, so work
            // posted after the question has run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Bundle results = new Bundle();
            // The results carry a one-element candidate list holding the word said, under the key
            // SpeechRecognizer uses for recognition results.
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(said)));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        }
        waitForSessionEnd();
        // The card answered "right" went up to box 3, the other one back to box 1.
        assertEquals("1:1 3:1", boxes(LearningDirection.A_TO_B));
        // answered.get(0) is the front of the card answered "right", so that card alone must be in
        // box 3.
        assertEquals(3, boxOf(answered.get(0)));
        // Leaving the screen releases the recognizer.
        controller.destroy();
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }

    /**
     * Returns the A_TO_B box of the card with this side A, or 0 if none matches; the one-element
     * array carries the value out of the lambda, and it is read only after inBackground returns.
     */
    private int boxOf(String sideA) {
        final int[] box = new int[1];
        TestSupport.inBackground(() -> {
            for (Card card : TestSupport.database().getCardDao().readTrainerAllCards(trainerId)) {
                if (card.getSideA().equals(sideA)) {
                    box[0] = TestSupport.database().getLearningProgressDao()
                            .getLearningProgress(trainerId, card.getId(), LearningDirection.A_TO_B.ordinal()).getCurrentBoxNumber();
                }
            }
        });
        return box[0];
    }

    @Test
    public void readingModeAdvancesByItself() {
        TestSupport.insertCard(trainerId, "dog", "Hund", 1, 0);
        TestSupport.insertCard(trainerId, "cat", "Katze", 1, 0);
        // Reading mode is switched on only after the trainer loads; the test then expects the
        // other card's front to appear with no answer clicked.
        start(TrainingMode.BOX_MODE, "1");
        String first = cardText();
        waitForTrainer();
        shadowOf(activity).clickMenuItem(R.id.readingMode);
        TestSupport.waitFor(() -> !cardText().equals(first) && !cardText().isEmpty()
                && (cardText().equals("dog") || cardText().equals("cat")));
        // Advancing in reading mode leaves both cards in box 1.
        assertEquals("1:2", boxes(LearningDirection.A_TO_B));
    }

    @Test
    public void editAndDeleteTheCurrentCard() {
        TestSupport.insertCard(trainerId, "dog", "Hund", 1, 0);
        start(TrainingMode.BOX_MODE, "1");
        shadowOf(activity).clickMenuItem(R.id.editCard);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The dialog's side A field is filled in after it opens, so the test waits for "dog"
        // before changing side B.
        TestSupport.waitFor(() -> "dog".equals(((EditText) edit.findViewById(R.id.sideATitle)).getText().toString()));
        ((EditText) edit.findViewById(R.id.sideBTitle)).setText("der Hund");
        edit.findViewById(R.id.btnOk).performClick();
        // The trainer has a single card, so get(0) is the edited one.
        TestSupport.waitFor(() -> "der Hund".equals(cards().get(0).getSideB()));

        shadowOf(activity).clickMenuItem(R.id.deleteCard);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the delete dialog's positive button leaves the trainer with no cards.
        TestSupport.waitFor(() -> cards().isEmpty());
    }

    @Test
    public void theSpokenModesWaitUntilTheTrainerIsLoaded() {
        TestSupport.insertCard(trainerId, "dog", "Hund", 1, 0);
        TestSupport.closeDatabase();
        // The database is built again only once this lock is left, so the screen has no trainer yet.
        synchronized (VocabularyTrainerDataBase.class) {
            // Inside the lock, the activity is built and both spoken modes are requested before
            // any trainer can be read.
            activity = Robolectric.buildActivity(TrainingActivity.class, intent(TrainingMode.BOX_MODE, "1")).setup().get();
            TestSupport.findByContentDescription(activity, activity.getString(R.string.auto_mode)).performClick();
            shadowOf(activity).clickMenuItem(R.id.readingMode);
        }
        TestSupport.waitFor(() -> "dog".equals(cardText()));
        waitForTrainer();
        // After the card and trainer have loaded, a fresh click on reading mode must lead to the
        // card's front being spoken.
        shadowOf(activity).clickMenuItem(R.id.readingMode);
        TestSupport.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains("dog"));
    }

    private List<Card> cards() {
        // Reads all the trainer's cards through the repository; used to check edits and deletes.
        return TestSupport.valueOf(new CardRepository(TestSupport.database()).getTrainerAllCards(trainerId));
    }
}
