/*
 * Runs one flashcard training session for a single trainer. It loads that trainer's cards from the
 * database, shuffles them into a session list, and exposes the current card's text, visible side
 * and counters as LiveData for the view. It then records each right, wrong or unsure answer.
 * Control runs from loadCardsFromDatabase through addCardsToTrainingSession into updateSession;
 * after an answer or a deletion, the view's CardAnimatorProvider is asked to move on, and
 * showNextCard advances the index and calls updateSession again. In reading and auto modes,
 * updateSession and showBackOfCard chain text-to-speech, CountDownTimers and card rotations so
 * cards move without taps, and auto mode also listens for spoken keywords with a SpeechRecognizer.
 * The mutable trainingMode field is checked at each of these steps, and init must be called first
 * because it wires the MediatorLiveData sources and starts loading.
 */
package com.zalvodor.android.flashcard.viewmodels;

import android.Manifest;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.dialogs.DialogResultCallback;
import com.zalvodor.android.flashcard.dialogs.EditCardDialog;
import com.zalvodor.android.flashcard.dialogs.TrainerLanguagesDialog;
import com.zalvodor.android.flashcard.models.TrainingMode;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.LearningProgressRepository;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;
import com.zalvodor.android.flashcard.persistence.models.LearningProgressStatus;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.providers.SettingProvider;
import com.zalvodor.android.flashcard.providers.TextToSpeechProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * viewModel of training activity
 */

public class TrainingActivityViewModel extends ViewModel {

    /**
     * Animation callbacks supplied by the view. After a saved answer, a deleted card or a finished
     * timer, this class calls these methods instead of its own showNextCard(Context), so the
     * session index only moves if the implementation calls back in.
     */
    public interface CardAnimatorProvider {
        void showNextCard();
        void rotateCardToLeft();
        void rotateCardToRight();
    }

    /**
     * Request code passed to requestPermissions and matched again in
     * processRequestPermissionsResult, so both places must use this same value.
     */
    private final static int RECORD_AUDIO_PERMISSIONS_REQUEST = 1;
    private long trainerId;
    private TrainingMode trainingMode;
    /**
     * Box selector passed unchanged to getTrainerSelectedBoxCards; it is only read when the
     * session is loaded in BOX_MODE.
     */
    private String selectedBoxForLearningSession;
    /**
     * Decides which side counts as the front: A_TO_B shows side A (and language A) first and side
     * B on the back, and any other direction swaps them.
     */
    private LearningDirection learningDirection;
    private CardAnimatorProvider cardAnimatorProvider;
    private VocabularyTrainerDataBase dataBase;

    /**
     * Stays null until the database callback in loadCardsFromDatabase assigns it, so every reader
     * checks for null or runs only after that callback.
     */
    private LiveData<Trainer> trainer;
    /**
     * Assigned only when the session loads in INITIAL_MODE; in the other modes
     * getRemainingCardsCount returns null.
     */
    private LiveData<Long> remainingCardsCount;

    /**
     * Zero-based position of the shown card in sessionCards. It is reset to 0 when cards are
     * loaded and incremented only by showNextCard.
     */
    private int currentCardIndex;
    /**
     * One-based count of cards shown so far, including the current one, so it always runs one
     * ahead of currentCardIndex.
     */
    private int viewedCardCount;
    /**
     * Holds the session size minus viewedCardCount; for example, a 10-card session on its first
     * card reports 9.
     */
    private MutableLiveData<Integer> remainingSessionCardsCount = new MutableLiveData<>();
    private MutableLiveData<Card> currentCard = new MutableLiveData<>();
    private MutableLiveData<List<Card>> sessionCards = new MutableLiveData<>();

    /**
     * Null or false means the front is visible and true means the back; it starts out null, which
     * every reader treats as the front.
     */
    private MutableLiveData<Boolean> showCardBack = new MutableLiveData<>();
    /**
     * Recomputed from both currentCard and showCardBack whenever either changes, so the view
     * always sees the text of the visible side.
     */
    private MediatorLiveData<String> cardText = new MediatorLiveData<>();
    private MediatorLiveData<String> cardAdditionText = new MediatorLiveData<>();
    /**
     * True when the visible side has a non-empty speech language; it reacts to showCardBack and,
     * once loaded, to trainer, but not to currentCard.
     */
    private MediatorLiveData<Boolean> cardTextToSpeechEnable = new MediatorLiveData<>();
    private MutableLiveData<Boolean> autoModeLearningIsActive = new MutableLiveData<>();
    private MutableLiveData<Boolean> readingModeLearningIsActive = new MutableLiveData<>();

    /**
     * Read from settings in the database callback and passed on to updateLearningProgress and the
     * edit dialog; it stays 0 until then.
     */
    private int numberOfBoxes;
    /**
     * This and the two auto-mode waiting times hold milliseconds: the settings values are
     * multiplied by 1000 when loaded and stay 0 until then.
     */
    private int readingModeWaitingTime;
    private int autoModeFrontSideWaitingTime;
    private int autoModeBackSideWaitingTime;
    /**
     * Timer for the current card side in reading or auto mode. It is created but not started by
     * updateSession and showBackOfCard, started after speech ends, and cancelled and cleared by
     * stopAutoModeSpeechRecognizerAndCountDownTimer.
     */
    private CountDownTimer countDownTimer;
    private MutableLiveData<Boolean> supportAutoModeLearning = new MutableLiveData<>();

    /**
     * Set true when the recognizer reports it is ready for speech and false at end of speech, on
     * errors and on cancellation.
     */
    private MutableLiveData<Boolean> speechRecognizerReady = new MutableLiveData<>();
    private MutableLiveData<String> speechRecognizerText = new MutableLiveData<>();
    private SpeechRecognizer speechRecognizer;
    /**
     * Also serves as the lazy-init marker: while it is null, doAutoModeAskResult runs
     * initSpeechRecognizer before prompting.
     */
    private String autoModeVoiceCommand;
    private String autoModeLanguage;
    private String autoModeRightCommandKeyword;
    private String autoModeWrongCommandKeyword;
    private String autoModeUnsureCommandKeyword;
    private String stoppingAutoMode;
    private Intent autoModeSpeechRecognizerIntent;
    private TextToSpeechProvider textToSpeechProvider;
    /**
     * Set to 1 before the first voice prompt for a card; retryAutoModeAskResult raises it to 2 for
     * one more prompt and stops auto mode on the next miss.
     */
    private int speechRecognizerRetryStep;
    /**
     * True while a reading started by doReadCardText is in progress. It is updated with postValue,
     * so changes reach observers asynchronously.
     */
    private MutableLiveData<Boolean> readingCardText = new MutableLiveData<>();
    /**
     * Makes each card-query observer act only on its first emission. Later database emissions,
     * such as those caused by writing learning progress, would otherwise reshuffle the session and
     * reset it to the first card.
     */
    private boolean isFirstLoad = true;

    /**
     * init view-model
     *
     * @param trainerId                  - id of trainer
     * @param trainingMode               - training mode
     * @param selectedBoxForLearningSession  - selected box number for box mode training session
     * @param learningDirection          - learning direction
     * @param cardAnimatorProvider       - card animator provider
     */
    public void init(final Context context, long trainerId, TrainingMode trainingMode, String selectedBoxForLearningSession,
                     LearningDirection learningDirection, CardAnimatorProvider cardAnimatorProvider) {
        // The configuration stored here is read by every later step, so it must be set before
        // loading starts at the end of this method.
        this.trainerId = trainerId;
        this.trainingMode = trainingMode;
        this.selectedBoxForLearningSession = selectedBoxForLearningSession;
        this.learningDirection = learningDirection;
        this.cardAnimatorProvider = cardAnimatorProvider;

        // The active-mode flags start from the requested mode; later mode switches keep them in
        // step with trainingMode.
        autoModeLearningIsActive.setValue(this.trainingMode == TrainingMode.AUTO_MODE);

        readingModeLearningIsActive.setValue(this.trainingMode == TrainingMode.READING_MODE);

        // MediatorLiveData.addSource throws when a source is added again with a different
        // observer, and each call here creates new anonymous observers. Removing the sources first
        // lets init be called again on the same view model without failing.
        cardText.removeSource(currentCard);
        cardText.removeSource(showCardBack);

        // Both observers recompute from the current values of both sources, so the order in which
        // currentCard and showCardBack change does not matter.
        cardText.addSource(currentCard, new Observer<Card>() {
            @Override
            public void onChanged(@Nullable Card card) {
                cardText.setValue(getCurrentSideText());
            }
        });

        cardText.addSource(showCardBack, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean showBack) {
                cardText.setValue(getCurrentSideText());
            }
        });

        // Removed and re-added for the same reason as cardText's sources, keeping repeated init
        // calls from throwing.
        cardAdditionText.removeSource(currentCard);
        cardAdditionText.removeSource(showCardBack);

        cardAdditionText.addSource(currentCard, new Observer<Card>() {
            @Override
            public void onChanged(@Nullable Card card) {
                cardAdditionText.setValue(getCurrentSideAdditionText());
            }
        });

        cardAdditionText.addSource(showCardBack, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean showBack) {
                cardAdditionText.setValue(getCurrentSideAdditionText());
            }
        });

        // Only showCardBack is wired here because trainer is still null; the trainer source is
        // added in the database callback once it exists.
        cardTextToSpeechEnable.removeSource(showCardBack);

        cardTextToSpeechEnable.addSource(showCardBack, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean showBack) {
                cardTextToSpeechEnable.setValue(!TextUtils.isEmpty(getCurrentSideTextToSpeechLanguage()));
            }
        });

        // Loading is asynchronous, so the cards, trainer and settings are all unavailable until
        // the database callback runs.
        loadCardsFromDatabase(context);
    }

    /**
     * get card side text
     *
     * @return card side text
     */
    private String getCurrentSideText() {
        // Maps the visible side to card text. For example, with B_TO_A on the front this returns
        // side B, and with A_TO_B on the back it also returns side B; it returns null when no card
        // is loaded yet.
        if (currentCard.getValue() != null) {
            if (showCardBack.getValue() != null && showCardBack.getValue()) {
                return learningDirection == LearningDirection.A_TO_B ? currentCard.getValue().getSideB() :
                        currentCard.getValue().getSideA();
            }

            return learningDirection == LearningDirection.A_TO_B ? currentCard.getValue().getSideA() :
                    currentCard.getValue().getSideB();
        }

        return null;
    }

    /**
     * get card side addition text
     *
     * @return card side addition text
     */
    private String getCurrentSideAdditionText() {
        // Uses the same side mapping as getCurrentSideText, but returns the addition text of the
        // card.
        if (currentCard.getValue() != null) {
            if (showCardBack.getValue() != null && showCardBack.getValue()) {
                return learningDirection == LearningDirection.A_TO_B ? currentCard.getValue().getAdditionSideB() :
                        currentCard.getValue().getAdditionSideA();
            }

            return learningDirection == LearningDirection.A_TO_B ? currentCard.getValue().getAdditionSideA() :
                    currentCard.getValue().getAdditionSideB();
        }

        return null;
    }

    /**
     * get current card side text to speech language of text
     *
     * @return card side text to speech language of text
     */
    private String getCurrentSideTextToSpeechLanguage() {
        // Uses the same side mapping to pick the trainer's language for the visible side. It
        // returns null before the trainer loads, and callers treat null or empty as "no speech".
        if (trainer != null && trainer.getValue() != null) {
            if (showCardBack.getValue() != null && showCardBack.getValue()) {
                return learningDirection == LearningDirection.A_TO_B ? trainer.getValue().getLanguageB() :
                        trainer.getValue().getLanguageA();
            }

            return learningDirection == LearningDirection.A_TO_B ? trainer.getValue().getLanguageA() :
                    trainer.getValue().getLanguageB();
        }

        return null;
    }

    /**
     * check is initial mode
     *
     * @return true if training mode is initial, otherwise false
     */
    public boolean getIsInitialMode() {
        return trainingMode == TrainingMode.INITIAL_MODE;
    }

    /**
     * check is reading mode
     *
     * @return true if training mode is reading, otherwise false
     */
    public boolean getIsReadingMode() {
        return trainingMode == TrainingMode.READING_MODE;
    }

    /**
     * get card text
     *
     * @return card text
     */
    public LiveData<String> getCardText() {
        return cardText;
    }

    /**
     * get card addition text
     *
     * @return card side addition text
     */
    public LiveData<String> getCardAdditionText() {
        return cardAdditionText;
    }

    /**
     * check card is flipped
     *
     * @return false if card is front side, otherwise true
     */
    public LiveData<Boolean> getShowCardBack() {
        return showCardBack;
    }

    /**
     * auto mode learning is active
     *
     * @return true if auto mode learning is active, otherwise false
     */
    public LiveData<Boolean> getAutoModeLearningIsActive() {
        return autoModeLearningIsActive;
    }

    /**
     * reading mode learning is active
     *
     * @return true if reading mode learning is active, otherwise false
     */
    public LiveData<Boolean> getReadingModeLearningIsActive() {
        return readingModeLearningIsActive;
    }

    /**
     * support auto mode for current cards( means that the language of cards is set)
     *
     * @return true if auto mode is support, otherwise false
     */
    public LiveData<Boolean> getSupportAutoModeLearning() {
        return supportAutoModeLearning;
    }

    /**
     * load cards from database
     */
    private void loadCardsFromDatabase(final Context context) {
        // Only the application context goes to the database, but the callback still uses the
        // activity context: the observers below cast it to AppCompatActivity, so init must receive
        // an activity.
        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase db) {
                // Every repository created later in this class uses this instance, so database
                // actions taken before this callback runs would see a null database.
                dataBase = db;
                TrainerRepository repository = new TrainerRepository(db);
                trainer = repository.findTrainerById(trainerId);
                // The observer is bound to the activity lifecycle. Its value is true only when
                // both trainer languages are non-empty, and it stays null until the trainer first
                // loads, which the start methods use as their "not ready" signal.
                trainer.observe((AppCompatActivity) context, new Observer<Trainer>() {
                    @Override
                    public void onChanged(@Nullable Trainer trainer) {
                        supportAutoModeLearning.setValue(trainer != null && !TextUtils.isEmpty(trainer.getLanguageA()) &&
                                !TextUtils.isEmpty(trainer.getLanguageB()));
                    }
                });
                // Removed before being added for the same reason as in init, since a second load
                // would otherwise add this source twice with different observers.
                cardTextToSpeechEnable.removeSource(trainer);

                cardTextToSpeechEnable.addSource(trainer, new Observer<Trainer>() {
                    @Override
                    public void onChanged(@Nullable Trainer trainer) {
                        cardTextToSpeechEnable.setValue(!TextUtils.isEmpty(getCurrentSideTextToSpeechLanguage()));
                    }
                });

                // Settings are read once per load, so changes made while the session is open take
                // effect only on the next load.
                SettingProvider settingSharedPreference = new SettingProvider(context);
                numberOfBoxes = settingSharedPreference.getNumberOfBoxes();
                // Converts seconds to milliseconds; for example, a reading-mode setting of 3
                // becomes 3000.
                readingModeWaitingTime = settingSharedPreference.getReadingModeWaitingTime() * 1000;
                autoModeFrontSideWaitingTime = settingSharedPreference.getAutoModeFrontSideWaitingTime() * 1000;
                autoModeBackSideWaitingTime = settingSharedPreference.getAutoModeBackSideWaitingTime() * 1000;

                // Only these three modes load cards. For any other starting mode, sessionCards
                // stays unset and updateSession returns early.
                switch (trainingMode) {
                    case INITIAL_MODE:
                        loadInitialModeCards(context, settingSharedPreference.getNumberOfCardsInInitialLearningCycle());
                        break;

                    case BOX_MODE:
                        loadBoxModeCards(context);
                        break;

                    case AUTO_MODE:
                        loadAutoModeCards(context, settingSharedPreference.getNumberOfCardsInRandomSession());
                        break;
                }
            }
        });
    }

    /**
     * load auto mode cards from the data base
     *
     * @param context      - context
     * @param limitToCount - number of cards to add to the session
     */
    private void loadAutoModeCards(final Context context, final int limitToCount) {
        // Builds one cutoff timestamp per box: the current time minus that box's waiting time in
        // hours, converted to milliseconds. For example, a box-1 setting of 24 gives now minus
        // 86,400,000 ms.
        SettingProvider settingSharedPreference = new SettingProvider(context);
        long currentTimeInMillisecond = System.currentTimeMillis();
        CardRepository cardRepository = new CardRepository(dataBase);
        cardRepository.getTrainerAutoModeCards(trainerId, learningDirection, limitToCount,
                currentTimeInMillisecond - (long)(settingSharedPreference.getAutoModeWaitingTimeBox1() * 60 * 60 * 1000),
                currentTimeInMillisecond - (long)(settingSharedPreference.getAutoModeWaitingTimeBox2() * 60 * 60 * 1000),
                currentTimeInMillisecond - (long)(settingSharedPreference.getAutoModeWaitingTimeBox3() * 60 * 60 * 1000),
                currentTimeInMillisecond - (long)(settingSharedPreference.getAutoModeWaitingTimeBox4() * 60 * 60 * 1000),
                currentTimeInMillisecond - (long)(settingSharedPreference.getAutoModeWaitingTimeBox5() * 60 * 60 * 1000),
                currentTimeInMillisecond - (long)(settingSharedPreference.getAutoModeWaitingTimeBox6() * 60 * 60 * 1000),
                currentTimeInMillisecond - (long)(settingSharedPreference.getAutoModeWaitingTimeBox7() * 60 * 60 * 1000))
                .observe((AppCompatActivity) context, new Observer<List<Card>>() {
                    @Override
                    public void onChanged(@Nullable List<Card> cardList) {
                        // Only the first emission starts the session; see isFirstLoad.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            addCardsToTrainingSession(context, cardList);
                        }
                    }
                });
    }

    /**
     * load box mode cards from the data base
     *
     * @param context - activity context
     */
    private void loadBoxModeCards(final Context context) {
        // Loads the cards of the chosen box for this trainer and direction, with no count limit.
        CardRepository cardRepository = new CardRepository(dataBase);
        cardRepository.getTrainerSelectedBoxCards(trainerId, selectedBoxForLearningSession, learningDirection)
                .observe((AppCompatActivity) context, new Observer<List<Card>>() {
                    @Override
                    public void onChanged(@Nullable List<Card> cardList) {
                        // Only the first emission starts the session; see isFirstLoad.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            addCardsToTrainingSession(context, cardList);
                        }
                    }
                });
    }

    /**
     * load initial mode cards from the data base
     *
     * @param context      - activity context
     * @param limitToCount - number of cards to add to the session
     */
    private void loadInitialModeCards(final Context context, final int limitToCount) {
        // Loads at most limitToCount initial cards for this trainer and direction.
        CardRepository cardRepository = new CardRepository(dataBase);
        cardRepository.getTrainerInitialCards(trainerId, learningDirection, limitToCount)
                .observe((AppCompatActivity) context, new Observer<List<Card>>() {
                    @Override
                    public void onChanged(@Nullable List<Card> cardList) {
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            addCardsToTrainingSession(context, cardList);
                        }
                    }
                });

        // The count query takes the direction's ordinal rather than the enum value.
        remainingCardsCount = cardRepository.getTrainerInitialCardsCount(trainerId, learningDirection.ordinal());
    }

    /**
     * add cards to training session
     *
     * @param context  - view context
     * @param cardList - list of cards
     */
    private void addCardsToTrainingSession(final Context context, List<Card> cardList) {
        // With no cards, an error toast is shown and the activity is closed through onBackPressed,
        // so no session state is set.
        if (cardList == null || cardList.size() == 0) {
            ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_cards_not_found));
            ((AppCompatActivity) context).onBackPressed();

            return;
        }

        // Shuffles by repeatedly moving a random element out of cardList. For example, [a,b,c]
        // with picks 1, 0, 0 gives [b,a,c]. The loop removes every element, so cardList is left
        // empty.
        int cardCount = cardList.size();
        List<Card> sessionCardList = new ArrayList<>(cardCount);

        for (int i = 0; i < cardCount; i++) {
            int randomCardIndex = ThreadLocalRandom.current().nextInt(0, cardList.size());
            sessionCardList.add(cardList.get(randomCardIndex));
            cardList.remove(randomCardIndex);
        }

        sessionCards.setValue(sessionCardList);
        // Starts at 1 rather than 0 because the first card is shown immediately by the
        // updateSession call below.
        viewedCardCount = 1;
        currentCardIndex = 0;

        // When the auto-mode option setting equals 1, the cards chosen by the auto-mode query are
        // trained by hand: the mode switches to BOX_MODE before the first card is shown.
        if (trainingMode == TrainingMode.AUTO_MODE) {
            SettingProvider settingSharedPreference = new SettingProvider(context);
            if (settingSharedPreference.getAutoModeOption() == 1) {
                trainingMode = TrainingMode.BOX_MODE;
                autoModeLearningIsActive.setValue(false);
            }
        }

        updateSession(context);
    }

    /**
     * update session
     *
     * @param context - view context
     */
    private void updateSession(final Context context) {
        // Returns early when no cards have been loaded, for example when a mode switch happens
        // before the database delivers cards.
        if (sessionCards.getValue() == null) {
            return;
        }

        // The session is complete once the index moves past the last card; for example,
        // showNextCard on the last of 5 cards makes the index 5.
        if (currentCardIndex >= sessionCards.getValue().size()) {
            // session complete
            final String successMessage = context.getString(R.string.training_session_completed_successfully);
            ToastMessageHelper.showSuccessToastLongLength(context, successMessage);

            // In spoken modes, the success message is read in en-US and the activity closes only
            // after speech is done. The Handler runs onBackPressed on the main thread, whatever
            // thread the speech callback uses.
            if (trainingMode == TrainingMode.AUTO_MODE || trainingMode == TrainingMode.READING_MODE) {
                textToSpeechProvider.readText("en-US", successMessage,
                        new TextToSpeechProvider.TextToSpeechProviderCallback() {
                    @Override
                    public void onDone() {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((AppCompatActivity) context).onBackPressed();
                            }
                        }, 0);
                    }
                });
            } else {
                ((AppCompatActivity) context).onBackPressed();
            }
        } else {
            // For example, with 10 cards on the third card, viewedCardCount is 3 and 7 is
            // reported.
            remainingSessionCardsCount.setValue(sessionCards.getValue().size() - viewedCardCount);
            // Setting the card drives the cardText and cardAdditionText recomputation for the
            // view.
            currentCard.setValue(sessionCards.getValue().get(currentCardIndex));

            if (trainingMode == TrainingMode.AUTO_MODE || trainingMode == TrainingMode.READING_MODE) {
                // The front side uses the reading-mode delay in reading mode and the auto-mode
                // front-side delay in auto mode.
                int waitingTime = trainingMode == TrainingMode.READING_MODE ? readingModeWaitingTime :
                        autoModeFrontSideWaitingTime;

                // A zero or negative setting becomes 100 ms so that the timer still finishes and
                // the card still turns.
                if(waitingTime <= 0) {
                    waitingTime = 100;
                }

                // The timer is not started here: doReadCardText starts it once the front has been
                // read aloud. If the visible side has no speech language, doReadCardText returns
                // before reading and the timer is not started. onTick does nothing, so the
                // interval only affects how often the timer wakes.
                countDownTimer = new CountDownTimer(waitingTime, waitingTime < 1000 ? 100 : 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // In both spoken modes, the end of the front-side wait asks the view to
                        // rotate the card.
                        if (trainingMode == TrainingMode.READING_MODE) {
                            cardAnimatorProvider.rotateCardToLeft();
                        } else if (trainingMode == TrainingMode.AUTO_MODE) {
                            cardAnimatorProvider.rotateCardToLeft();
                        }
                    }
                };

                doReadCardText(context, countDownTimer);
            }
        }
    }

    /**
     * get remaining session cards count
     *
     * @return remaining session cards count
     */
    public LiveData<Integer> getRemainingSessionCardsCount() {
        return remainingSessionCardsCount;
    }

    /**
     * get remaining cards count
     *
     * @return remaining cards count
     */
    public LiveData<Long> getRemainingCardsCount() {
        return remainingCardsCount;
    }

    /**
     * check card text to speech enable
     *
     * @return true if card text to speech enable(language is set for this side), otherwise false
     */
    public LiveData<Boolean> getCardTextToSpeechEnable() {
        return cardTextToSpeechEnable;
    }

    /**
     * ask for set languages (auto mode needs languages)
     *
     * @param context - dialog context
     */
    public void askForSetLanguages(final Context context) {
        // Requires the trainer to be loaded; callers reach this only after supportAutoModeLearning
        // has a value, which is set by the trainer observer.
        TrainerLanguagesDialog trainerLanguagesDialog = new TrainerLanguagesDialog();
        trainerLanguagesDialog.show(context, trainer.getValue().getLanguageA(),
                trainer.getValue().getLanguageB(), new DialogResultCallback() {
                    @Override
                    public void onOk(Object data) {
                        // The dialog returns a String array holding language A then language B.
                        // The trainer object held by the LiveData is changed in place before it is
                        // saved.
                        trainer.getValue().setLanguageA(((String[]) data)[0]);
                        trainer.getValue().setLanguageB(((String[]) data)[1]);

                        TrainerRepository trainerRepository = new TrainerRepository(dataBase);
                        // Only the trainer row is written; the toast reports the outcome, and the
                        // LiveData's own refresh depends on the repository.
                        trainerRepository.update(trainer.getValue(), new DatabaseOperationCallback<Long>() {
                            @Override
                            public void onSuccess(Long data) {
                                ToastMessageHelper.showSuccessToast(context,
                                        context.getString(R.string.trainer_languages_changed_successfully));
                            }

                            @Override
                            public void onFailed() {
                                ToastMessageHelper.showErrorToastLongLength(context,
                                        context.getString(R.string.error_changing_trainer_languages));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * start stop reading mode
     *
     * @param context - activity context
     */
    public void startStopReadingMode(Context context) {
        // Acts as a toggle: while either spoken mode runs, it stops it and falls back to manual
        // training.
        if (trainingMode == TrainingMode.AUTO_MODE || trainingMode == TrainingMode.READING_MODE) {
            readingModeLearningIsActive.setValue(false);
            stopAutoMode(context);
        } else {
            // Before the database has loaded the trainer, its languages are not known yet.
            if (getSupportAutoModeLearning().getValue() == null) {
                return;
            }
            if (!getSupportAutoModeLearning().getValue()) {
                askForSetLanguages(context);

                return;
            }

            // Reading mode only speaks and never records, so it starts without the
            // audio-permission check used by auto mode.
            trainingMode = TrainingMode.READING_MODE;
            startReadingMode(context);
        }
    }

    /**
     * start stop auto mode learning
     *
     * @param view - activity view context
     */
    public void startStopAutoModeLearning(View view) {
        // Acts as a toggle like startStopReadingMode; any running spoken mode is stopped first.
        if (trainingMode == TrainingMode.AUTO_MODE || trainingMode == TrainingMode.READING_MODE) {
            readingModeLearningIsActive.setValue(false);
            stopAutoMode(view.getContext());
        } else {
            Context context = view.getContext();

            // Before the database has loaded the trainer, its languages are not known yet.
            if (getSupportAutoModeLearning().getValue() == null) {
                return;
            }
            if (!getSupportAutoModeLearning().getValue()) {
                askForSetLanguages(context);

                return;
            }

            // Checked before the permission so that a device without a recognizer gets a clear
            // error instead of a permission prompt.
            if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                ToastMessageHelper.showErrorToastLongLength(context,
                        context.getString(R.string.error_speech_recognition_service_is_not_available_on_this_system));

                return;
            }

            // Always called with AUTO_MODE from here; reading mode starts directly in
            // startStopReadingMode.
            checkRecordAudioPermissionAndStartAutoMode(context, TrainingMode.AUTO_MODE);
        }
    }

    /**
     * check audio record permission and start reading or auto mode
     *
     * @param context      - activity context
     * @param trainingMode- auto mode or reading mode
     */
    private void checkRecordAudioPermissionAndStartAutoMode(final Context context, TrainingMode trainingMode) {
        // If the permission is already granted, the mode starts at once. Otherwise a rationale
        // dialog may be shown before the system request. The request's answer comes back through
        // processRequestPermissionsResult, which the activity must forward.
        final int hasAudioRecordingPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);

        if (hasAudioRecordingPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context,
                    Manifest.permission.RECORD_AUDIO)) {
                DialogHelper.showAlertMessage(context, context.getString(R.string.app_name),
                        context.getString(R.string.we_need_recording_audio_permission_to_start_auto_mode_learning),
                        context.getString(R.string.ok), context.getString(R.string.cancel), new DialogHelper.OnDialogResult() {
                            @Override
                            public void onOk() {
                                doRequestRecordingAudioPermission(context);
                            }

                            @Override
                            public void onCancel() {
                                ToastMessageHelper.showErrorToastLongLength(context,
                                        context.getString(R.string.error_we_could_not_start_auto_mode_learning_because_we_dont_have_recoding_audio_permission));
                            }
                        });
            } else {
                doRequestRecordingAudioPermission(context);
            }
        } else {
            if (trainingMode == TrainingMode.READING_MODE) {
                startReadingMode(context);
            } else {
                startAutoMode(context);
            }
        }
    }

    /**
     * start reading mode
     *
     * @param context - activity context
     */
    private void startReadingMode(Context context) {
        // Returns to the front so reading starts from the front text. updateSession then re-shows
        // the current card without moving the index and starts the front read and timer.
        showCardFront(context);
        trainingMode = TrainingMode.READING_MODE;
        readingModeLearningIsActive.setValue(true);
        autoModeLearningIsActive.setValue(false);
        updateSession(context);
    }

    /**
     * start auto mode
     *
     * @param context - activity context
     */
    private void startAutoMode(Context context) {
        // Same order as startReadingMode: the front is shown first, then updateSession starts the
        // spoken front side of the current card.
        showCardFront(context);
        trainingMode = TrainingMode.AUTO_MODE;
        autoModeLearningIsActive.setValue(true);
        readingModeLearningIsActive.setValue(false);
        updateSession(context);
    }

    /**
     * stop auto mode speech recognizer and count down timer
     */
    private void stopAutoModeSpeechRecognizerAndCountDownTimer() {
        // The recognizer is only cancelled, not destroyed, so the same instance and its listener
        // are reused for the next prompt.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizerReady.setValue(false);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared after cancelling so that a later cancel does not act on an old timer that
            // has already been replaced.
            countDownTimer = null;
        }
    }

    /**
     * stop auto mode or reading mode
     *
     * @param context - activity context
     */
    private void stopAutoMode(Context context) {
        // Speech, listening and timers are stopped before the mode changes, so no pending callback
        // acts on the card in a spoken mode. The mode always becomes BOX_MODE, even if the session
        // began in initial mode, and updateSession re-shows the current card with no timers.
        stopCurrentReading();
        stopAutoModeSpeechRecognizerAndCountDownTimer();
        trainingMode = TrainingMode.BOX_MODE;
        autoModeLearningIsActive.setValue(false);
        readingModeLearningIsActive.setValue(false);
        updateSession(context);
    }

    /**
     * request recording audio permission
     *
     * @param context - activity context
     */
    private void doRequestRecordingAudioPermission(Context context) {
        ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.RECORD_AUDIO},
                RECORD_AUDIO_PERMISSIONS_REQUEST);
    }

    /**
     * process activity request permission result
     *
     * @param context      - activity context
     * @param requestCode  - code passed to requestPermissions method
     * @param grantResults - permission result
     */
    public void processRequestPermissionsResult(Context context, int requestCode, @NonNull int[] grantResults) {
        // Only the audio request code is handled; any other code is ignored. A grant always starts
        // auto mode.
        switch (requestCode) {
            case RECORD_AUDIO_PERMISSIONS_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startAutoMode(context);
                } else {
                    ToastMessageHelper.showErrorToastLongLength(context,
                            context.getString(R.string.error_we_could_not_start_auto_mode_learning_because_we_dont_have_recoding_audio_permission));
                }

                break;
        }
    }

    /**
     * flip card
     *
     * @param context - activity context
     */
    public void doShowOtherSideOfCard(Context context) {
        // Current speech is stopped before flipping. Back goes to front with only a flag change,
        // while front goes to back through showBackOfCard, which also starts the back-side timers
        // in spoken modes.
        stopCurrentReading();
        if (showCardBack.getValue() != null && showCardBack.getValue()) {
            // postValue applies later on the main thread, so getValue right after this still
            // returns true.
            showCardBack.postValue(false);
        } else {
            showBackOfCard(context);
        }
    }

    /**
     * show front of card
     *
     * @param context - activity context
     */
    public void showCardFront(Context context) {
        // Does nothing while the front is already showing, so no reading is interrupted.
        if (showCardBack.getValue() != null && showCardBack.getValue()) {
            stopCurrentReading();
            showCardBack.setValue(false);
        }
    }

    /**
     * show back of card
     *
     * @param context - activity context
     */
    public void showCardBack(Context context) {
        // Returns when the back is already showing, so back-side timers and reading are not
        // started twice.
        if (showCardBack.getValue() != null && showCardBack.getValue()) {
            return;
        }

        stopCurrentReading();
        showBackOfCard(context);
    }

    /**
     * show back of card
     *
     * @param context - activity context
     */
    private void showBackOfCard(final Context context) {
        // The 100 ms timer below delays the read so that, by the time getCurrentSideText runs,
        // this posted true has been applied and the back side's text and language are used.
        showCardBack.postValue(true);

        if (trainingMode == TrainingMode.AUTO_MODE || trainingMode == TrainingMode.READING_MODE) {
            // The back side uses the reading-mode delay in reading mode and the auto-mode
            // back-side delay in auto mode; non-positive values become 100 ms below.
            int waitingTime = trainingMode == TrainingMode.READING_MODE ? readingModeWaitingTime : autoModeBackSideWaitingTime;

            if(waitingTime <= 0) {
                waitingTime = 100;
            }

            countDownTimer = new CountDownTimer(waitingTime, waitingTime < 100 ? 100 : 1000) {
                private boolean isFirstTick = true;

                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // When the back-side wait ends, reading mode asks the view for the next card.
                    // Auto mode resets the retry counter and asks the user aloud for the result.
                    if (trainingMode == TrainingMode.READING_MODE) {
                        cardAnimatorProvider.showNextCard();
                    } else if (trainingMode == TrainingMode.AUTO_MODE) {
                        speechRecognizerRetryStep = 1;
                        doAutoModeAskResult(context);
                    }
                }
            };

            (new CountDownTimer(100, 100) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    doReadCardText(context, countDownTimer);
                }
            }).start();
        }
    }

    /**
     * read card text
     *
     * @param view - activity view context
     */
    public void readCardText(View view) {
        // A manual read passes no timer, so tapping it never advances the session.
        doReadCardText(view.getContext(), null);
    }

    /**
     * do read card text
     *
     * @param context      - activity context
     * @param countdown - count down timer to run in callback of reading card text
     */
    private void doReadCardText(final Context context, final CountDownTimer countdown) {
        // Without a language for the visible side, nothing is spoken and readingCardText is left
        // as it was.
        final String language = getCurrentSideTextToSpeechLanguage();
        if (TextUtils.isEmpty(language)) {
            return;
        }

        // The speech engine is created lazily on first use; that first read waits for engine
        // initialization, and later calls reuse the engine.
        if (textToSpeechProvider == null) {
            readingCardText.postValue(true);
            textToSpeechProvider = new TextToSpeechProvider();
            textToSpeechProvider.initializeTextToSpeechEngine(context, new TextToSpeechProvider.onInitialized() {
                @Override
                public void onReady() {
                    textToSpeechProvider.readText(language, getCurrentSideText(),
                            new TextToSpeechProvider.TextToSpeechProviderCallback() {
                        @Override
                        public void onDone() {
                            readingCardText.postValue(false);

                            if (countdown != null) {
                                countdown.start();
                            }
                        }
                    });
                }
            });
        } else {
            // Acts as a toggle: while a read is in progress, a second call stops it, and the
            // countdown passed in is then never started.
            if (readingCardText.getValue() != null && readingCardText.getValue() && textToSpeechProvider.isSpeaking()) {
                textToSpeechProvider.stopReading();
                readingCardText.postValue(false);
            } else {
                readingCardText.postValue(true);
                textToSpeechProvider.readText(language, getCurrentSideText(),
                        new TextToSpeechProvider.TextToSpeechProviderCallback() {
                    @Override
                    public void onDone() {
                        readingCardText.postValue(false);
                        if (countdown != null) {
                            countdown.start();
                        }
                    }
                });
            }
        }
    }

    /**
     * check card text reading
     *
     * @return true if card text is reading, otherwise false
     */
    public LiveData<Boolean> getReadingCardText() {
        return readingCardText;
    }

    /**
     * called when view model is destroyed
     */
    @Override
    protected void onCleared() {
        // Releases the speech engine and the recognizer once the ViewModel is no longer used.
        if (textToSpeechProvider != null) {
            textToSpeechProvider.shutdown();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }

        super.onCleared();
    }

    /**
     * set card to wrong
     *
     * @param view - activity view context
     */
    public void setCardToWrong(View view) {
        // The wrong, unsure and right buttons all go through updateLearningProgress with the
        // matching status.
        updateLearningProgress(view.getContext(), LearningProgressStatus.WRONG);
    }

    /**
     * set card to unsure
     *
     * @param view - activity view context
     */
    public void setCardToUnsure(View view) {
        updateLearningProgress(view.getContext(), LearningProgressStatus.UNSURE);
    }

    /**
     * set card to right
     *
     * @param view - activity view context
     */
    public void setCardToRight(View view) {
        updateLearningProgress(view.getContext(), LearningProgressStatus.RIGHT);
    }

    /**
     * stop current text reading
     */
    private void stopCurrentReading() {
        if (textToSpeechProvider != null && textToSpeechProvider.isSpeaking()) {
            textToSpeechProvider.stopReading();
        }
    }

    /**
     * update learning progress
     *
     * @param context        - activity context
     * @param progressStatus - progress status
     */
    private void updateLearningProgress(final Context context, LearningProgressStatus progressStatus) {
        // Without a current card there is nothing to record, so speech and timers are left
        // running.
        if (currentCard.getValue() == null) {
            return;
        }

        stopCurrentReading();

        // In auto mode, listening and any pending timer are cancelled so that neither fires
        // against the card the session is moving away from.
        if (trainingMode == TrainingMode.AUTO_MODE) {
            stopAutoModeSpeechRecognizerAndCountDownTimer();
        }

        LearningProgressRepository learningProgressRepository = new LearningProgressRepository(dataBase);
        // Saves the answer for the card's own trainer and the session direction, with the
        // configured box count. On success the view is asked to show the next card; on failure the
        // session stays on this card.
        learningProgressRepository.updateLearningProgress(currentCard.getValue().getTrainerId(),
                currentCard.getValue().getId(), learningDirection, progressStatus,
                numberOfBoxes, new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                cardAnimatorProvider.showNextCard();
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context,
                        context.getString(R.string.error_update_learning_progress));
            }
        });
    }

    /**
     * show next card
     *
     * @param context - activity context
     */
    public void showNextCard(Context context) {
        // The front flag is set synchronously before the index moves, so the next card appears
        // front side up; updateSession then either shows it or finishes the session.
        showCardBack.setValue(false);
        currentCardIndex++;
        viewedCardCount++;
        updateSession(context);
    }

    /**
     * get speech recognizer ready indicator
     *
     * @return true if speech recognizer is ready to get commands, otherwise false
     */
    public LiveData<Boolean> getSpeechRecognizerReady() {
        return speechRecognizerReady;
    }

    /**
     * get speech recognizer recognize text(means that what user says)
     *
     * @return user recognize said text
     */
    public LiveData<String> getSpeechRecognizerText() {
        return speechRecognizerText;
    }

    /**
     * init speech recognizer
     *
     * @param context - activity context
     */
    private void initSpeechRecognizer(final Context context) {
        // Keywords are trimmed and lowercased to match the lowercased recognizer result exactly.
        // For example, a setting of " Right " becomes "right" and matches a spoken "Right", while
        // "right answer" matches nothing.
        SettingProvider settingSharedPreference = new SettingProvider(context);

        autoModeVoiceCommand = settingSharedPreference.getAutoModeVoiceCommand();
        autoModeLanguage = settingSharedPreference.getAutoModeLanguage();
        autoModeRightCommandKeyword = settingSharedPreference.getRightCommandKeyword().trim().toLowerCase();
        autoModeWrongCommandKeyword = settingSharedPreference.getWrongCommandKeyword().trim().toLowerCase();
        autoModeUnsureCommandKeyword = settingSharedPreference.getUnsureCommandKeyword().trim().toLowerCase();
        stoppingAutoMode = context.getString(R.string.stopping_the_auto_mode);

        // Free-form recognition in the configured language with partial results turned on, so
        // onPartialResults can show the words as they are heard.
        autoModeSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        autoModeSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        autoModeSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, autoModeLanguage);
        autoModeSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        // Created with the application context, so the recognizer does not hold the activity; it
        // is destroyed in onCleared.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context.getApplicationContext());
        RecognitionListener speechRecognizerListener = new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                speechRecognizerReady.setValue(true);
                speechRecognizerText.setValue(context.getString(R.string.listening));
            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {
                speechRecognizerReady.setValue(false);
            }

            @Override
            public void onError(int error) {
                // A timeout or no-match counts as a missed answer and goes through the retry rule.
                // Any other error code is shown in a toast and ends auto mode.
                if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT || error == SpeechRecognizer.ERROR_NO_MATCH) {
                    retryAutoModeAskResult(context);

                } else {
                    ToastMessageHelper.showErrorToastLongLength(context,
                            context.getString(R.string.error_speech_recognizer_unknown, error));

                    speechRecognizerReady.setValue(false);
                    stopAutoMode(context);
                }
            }

            @Override
            public void onResults(Bundle results) {
                // Only the top result is compared with the keywords; an empty or missing result
                // list does nothing, so the session waits.
                ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (data != null && data.size() > 0) {
                    String userSaid = data.get(0).toLowerCase();
                    speechRecognizerText.setValue(userSaid);

                    if (userSaid.equals(autoModeRightCommandKeyword)) {
                        updateLearningProgress(context, LearningProgressStatus.RIGHT);
                    } else if (userSaid.equals(autoModeWrongCommandKeyword)) {
                        updateLearningProgress(context, LearningProgressStatus.WRONG);
                    } else if (userSaid.equals(autoModeUnsureCommandKeyword)) {
                        updateLearningProgress(context, LearningProgressStatus.UNSURE);
                    } else {
                        retryAutoModeAskResult(context);
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                ArrayList<String> data = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (data != null && data.size() > 0) {
                    speechRecognizerText.setValue(data.get(0));
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        };

        speechRecognizer.setRecognitionListener(speechRecognizerListener);
    }

    /**
     * retry ask what user says to card results
     *
     * @param context - activity context
     */
    private void retryAutoModeAskResult(Context context) {
        // Allows one retry per card: at step 1 the prompt is repeated, and at step 2 auto mode
        // stops and the stopping message is read in en-US.
        if (speechRecognizerRetryStep == 1) {
            speechRecognizerRetryStep++;
            doAutoModeAskResult(context);
        } else {
            stopAutoMode(context);
            textToSpeechProvider.readText("en-US", stoppingAutoMode);
        }
    }

    /**
     * do ask what user says about to card results
     *
     * @param context - activity context
     */
    private void doAutoModeAskResult(Context context) {
        // The recognizer and its settings are set up on the first prompt of the session and reused
        // for later prompts.
        if (autoModeVoiceCommand == null) {
            initSpeechRecognizer(context);
        }

        // Reads the configured voice prompt, then starts listening only after speech ends, so the
        // recognizer does not hear the prompt. SpeechRecognizer must be used from the main thread,
        // hence the Handler.
        textToSpeechProvider.readText(autoModeLanguage, autoModeVoiceCommand,
                new TextToSpeechProvider.TextToSpeechProviderCallback() {
            @Override
            public void onDone() {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speechRecognizer.startListening(autoModeSpeechRecognizerIntent);
                    }
                }, 0);
            }
        });
    }

    /**
     * delete current card
     *
     * @param context - activity context
     */
    public void deleteCard(final Context context) {
        // The delete runs only after the user confirms in the dialog; cancelling does nothing.
        DialogHelper.showAlertMessage(context, context.getString(R.string.app_name),
                context.getString(R.string.are_you_sure_you_want_to_delete_this_card), context.getString(R.string.yes),
                context.getString(R.string.no), new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        doDeleteCard(context);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * do delete card
     *
     * @param context - activity context
     */
    private void doDeleteCard(final Context context) {
        if (currentCard.getValue() == null) {
            return;
        }

        CardRepository cardRepository = new CardRepository(dataBase);
        // After a successful delete, the view is asked to move on; the deleted card stays in
        // sessionCards but the index moves past it.
        cardRepository.delete(currentCard.getValue(), new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long d) {
                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.card_deleted_successfully));
                cardAnimatorProvider.showNextCard();
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_delete_card));
            }
        });
    }

    /**
     * edit current card
     *
     * @param context - activity context
     */
    public void editCard(final Context context) {
        if (currentCard.getValue() == null) {
            return;
        }

        LearningProgressRepository learningProgressRepository = new LearningProgressRepository(dataBase);
        // Fetches the card's current boxes for the edit dialog; on failure the dialog still opens,
        // with both box positions at 0.
        learningProgressRepository.getCardCurrentBoxNumbers(currentCard.getValue().getTrainerId(), currentCard.getValue().getId(), new DatabaseOperationCallback<List<LearningProgress>>() {
            @Override
            public void onSuccess(List<LearningProgress> learningProgresses) {
                doEditCard(context, currentCard.getValue(), learningProgresses);
            }

            @Override
            public void onFailed() {
                doEditCard(context, currentCard.getValue(), null);
            }
        });
    }

    /**
     * do edit current card
     *
     * @param context  - activity context
     * @param cardToEdit - card to edit
     */
    private void doEditCard(final Context context, final Card cardToEdit, List<LearningProgress> learningProgresses) {
        // Both positions default to 0. Each A_TO_B progress row sets the first position and any
        // other direction sets the second, so a later row overrides an earlier one with the same
        // direction.
        int currentBoxArrayPosition1 = 0;
        int currentBoxArrayPosition2 = 0;

        if (learningProgresses != null) {
            for (int i = 0; i < learningProgresses.size(); i++) {
                if (learningProgresses.get(i).getDirection() == LearningDirection.A_TO_B) {
                    currentBoxArrayPosition1 = learningProgresses.get(i).getCurrentBoxNumber();
                } else {
                    currentBoxArrayPosition2 = learningProgresses.get(i).getCurrentBoxNumber();
                }
            }
        }

        EditCardDialog editCardDialog = new EditCardDialog();
        editCardDialog.show(context, cardToEdit, numberOfBoxes, currentBoxArrayPosition1, currentBoxArrayPosition2,
                new DialogResultCallback() {
                    @Override
                    public void onOk(Object data) {
                        // The dialog returns an Object array holding the edited card and the two
                        // box positions, in the order they were passed in.
                        final Card card = (Card) ((Object[]) data)[0];
                        int boxArrayPosition1 = (int) ((Object[]) data)[1];
                        int boxArrayPosition2 = (int) ((Object[]) data)[2];

                        // Any edit made here marks the card as manual and stamps the current time
                        // before it is saved.
                        card.setEditTime(new Date());
                        card.setSourceType(SourceType.MANUAL);

                        CardRepository cardRepository = new CardRepository(dataBase);
                        cardRepository.update(card, boxArrayPosition1, boxArrayPosition2, new DatabaseOperationCallback<Long>() {
                            @Override
                            public void onSuccess(Long data) {
                                // Updating currentCard refreshes the card text on screen; this
                                // happens only after the database update succeeds.
                                currentCard.setValue(card);
                                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.card_edited_successfully));
                            }

                            @Override
                            public void onFailed() {
                                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_edit_card));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
