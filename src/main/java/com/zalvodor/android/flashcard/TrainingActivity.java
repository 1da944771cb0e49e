/*
 * Runs a flashcard training session, taking the trainer id, training mode, learning direction and
 * box selection from the launching intent and binding a TrainingActivityViewModel to the layout.
 * Card flips and next-card transitions start in two ways: swipes and the flip button call them
 * directly, and the view model calls them through the CardAnimatorProvider passed to init. Each
 * animation calls back into the view model at its midpoint, when the card is edge-on or fully
 * transparent, so the content change is hidden. The animator sets are built on first use and
 * reused after that.
 */
package com.zalvodor.android.flashcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.zalvodor.android.flashcard.core.listeners.SwipeTouchListener;
import com.zalvodor.android.flashcard.databinding.ActivityTrainingBinding;
import com.zalvodor.android.flashcard.models.TrainingMode;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.providers.SettingProvider;
import com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel;

public class TrainingActivity extends AppCompatActivity {

    /**
     * Intent extra keys: senders put values under these names, and onCreate reads them back.
     */
    public static final String TRAINER_ID = "trainer-id";
    public static final String TRAINING_MODE = "training-mode";
    public static final String LEARNING_DIRECTION = "learning-direction";
    public static final String SELECTED_BOX_NUMBERS = "selected-box-numbers";

    /**
     * Duration in milliseconds of each half of a flip; the second half is delayed by the same
     * amount, so a full flip takes 600 ms.
     */
    private static final int ROTATE_CARD_ANIMATOR_DURATION = 300;

    private TrainingActivityViewModel viewModel;
    private ActivityTrainingBinding binding;

    /**
     * Null until first use, then kept and restarted on every later flip or card change.
     */
    private AnimatorSet rotateLeftAnim;
    private AnimatorSet rotateRightAnim;
    private AnimatorSet nextCardAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.training);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_training);
        viewModel = ViewModelProviders.of(this).get(TrainingActivityViewModel.class);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Hier die Werte empfangen, die mit dem putExtra-Befehl des sendenden Fensters
        // mit gesendet wurden
        final Bundle extras = getIntent().getExtras();


        final long trainerId = extras.getLong(TRAINER_ID, 0);

        // The mode travels as an enum ordinal and is mapped back by array index, so senders must
        // put ordinal(); with no extra it falls back to INITIAL_MODE.
        TrainingMode mode = TrainingMode.values()[extras.getInt(TRAINING_MODE, TrainingMode.INITIAL_MODE.ordinal())];

        final LearningDirection direction = LearningDirection.values()[extras.getInt(
                LEARNING_DIRECTION,
                LearningDirection.A_TO_B.ordinal())];

        // An empty string stands for "no boxes passed"; the view model decides what that means.
        final String selectedBoxNumbers = extras.getString(SELECTED_BOX_NUMBERS, "");


        // The callback lets the view model start flips and card changes without holding a
        // reference to the views.
        viewModel.init(this, trainerId, mode, selectedBoxNumbers, direction, new TrainingActivityViewModel.CardAnimatorProvider() {
            @Override
            public void rotateCardToLeft() {
                doRotateCardToLeft();
            }

            @Override
            public void rotateCardToRight() {
                doRotateCardToRight();
            }

            @Override
            public void showNextCard() {
                doNextCard();
            }
        });

        binding.cardTextLayout.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            protected void onSwipeRight() {
                // Swipes are ignored while auto-mode learning runs; a null value (nothing posted
                // yet) counts as not running.
                Boolean isLearning = viewModel.getAutoModeLearningIsActive().getValue();
                if (isLearning == null || !isLearning) {
                    doRotateCardToRight();
                }
            }

            @Override
            protected void onSwipeLeft() {
                Boolean isLearning = viewModel.getAutoModeLearningIsActive().getValue();
                if (isLearning == null || !isLearning) {
                    doRotateCardToLeft();
                }
            }
        });

        binding.showOtherSideOfCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the back is shown the card turns left, otherwise right; a null value counts
                // as the front being shown.
                if (viewModel.getShowCardBack().getValue() != null && viewModel.getShowCardBack().getValue()) {
                    doRotateCardToLeft();
                } else {
                    doRotateCardToRight();
                }
            }
        });

        SettingProvider settingProvider = new SettingProvider(this);
        // Sizes are applied in points, and the stored setting is truncated to an int first.
        binding.cardText.setTextSize(TypedValue.COMPLEX_UNIT_PT, settingProvider.getCardTextSize().intValue());
        binding.cardAdditionText.setTextSize(TypedValue.COMPLEX_UNIT_PT, settingProvider.getCardAdditionTextSize().intValue());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.training_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.editCard:
                viewModel.editCard(this);
                return true;

            case R.id.deleteCard:
                viewModel.deleteCard(this);
                return true;

            case R.id.readingMode:
                viewModel.startStopReadingMode(this);
                // After reading mode is toggled, the item still goes to the superclass handler,
                // and its result is returned.
                return super.onOptionsItemSelected(item);

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The view model gets the request code and grant results and matches them to the
        // permission request it made.
        viewModel.processRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Dreht die Karte nach links und zeigt dabei die andere Seite der Karte.
     */
    private void doRotateCardToLeft() {

        // First half turns 0 to -90 degrees, where the card is edge-on and the listener swaps the
        // side. The second half starts at 90, which also looks edge-on, and returns to 0, so the
        // jump cannot be seen.
        if (rotateLeftAnim == null) {
            rotateLeftAnim = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(binding.cardLayout, "rotationY", 0f, -90f);
            oa1.setDuration(ROTATE_CARD_ANIMATOR_DURATION);
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewModel.doShowOtherSideOfCard(TrainingActivity.this);
                }
            });
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(binding.cardLayout, "rotationY", 90f, 0f);
            oa2.setStartDelay(ROTATE_CARD_ANIMATOR_DURATION);
            oa2.setDuration(ROTATE_CARD_ANIMATOR_DURATION);
            // Camera distance is density times 8000, for example 16000 at density 2. A large
            // distance keeps the perspective from distorting the card while it turns.
            float distance = 8000;
            float scale = getResources().getDisplayMetrics().density * distance;
            binding.cardLayout.setCameraDistance(scale);

            // Both animators are added with play and no ordering; they start together, and oa2's
            // start delay, equal to oa1's duration, makes it run second.
            rotateLeftAnim.play(oa1);
            rotateLeftAnim.play(oa2);
        }

        rotateLeftAnim.start();
    }

    /**
     * Mirror of the left turn: 0 to 90 degrees, side swap, then 270 to 360. That is the same pose
     * as 90 to 0, so the card keeps turning the same way.
     */
    public void doRotateCardToRight() {

        if (rotateRightAnim == null) {
            rotateRightAnim = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(binding.cardLayout, "rotationY", 0f, 90f);
            oa1.setDuration(ROTATE_CARD_ANIMATOR_DURATION);
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewModel.doShowOtherSideOfCard(TrainingActivity.this);
                }
            });
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(binding.cardLayout, "rotationY", 270f, 360f);
            oa2.setStartDelay(ROTATE_CARD_ANIMATOR_DURATION);
            oa2.setDuration(ROTATE_CARD_ANIMATOR_DURATION);
            float distance = 8000;
            float scale = getResources().getDisplayMetrics().density * distance;
            binding.cardLayout.setCameraDistance(scale);

            rotateRightAnim.play(oa1);
            rotateRightAnim.play(oa2);
        }

        rotateRightAnim.start();
    }

    /**
     * Fades the card out over 200 ms, lets the view model load the next card once it is invisible,
     * then fades it back in after a 200 ms delay.
     */
    public void doNextCard() {
        if (nextCardAnim == null) {
            nextCardAnim = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(binding.cardLayout, "alpha", 1f, 0f);
            oa1.setDuration(200);
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewModel.showNextCard(TrainingActivity.this);
                }
            });
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(binding.cardLayout, "alpha", 0f, 1f);
            oa2.setStartDelay(200);
            oa2.setDuration(200);
            nextCardAnim.play(oa1);
            nextCardAnim.play(oa2);
        }
        nextCardAnim.start();
    }
}
