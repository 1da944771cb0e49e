/*
 * Backs a screen that lists one trainer's vocabulary cards. It opens the database asynchronously,
 * then feeds a LiveData card query into a recycler adapter, and swaps that query whenever the
 * search text changes. Adding, editing and deleting a card each run through a dialog, then a
 * repository call, then a success or error toast. The database field is assigned only inside the
 * async ready callback, so every handler that builds a repository passes whatever that field holds
 * at call time. Each load detaches observers from the previous query before replacing it, so one
 * query at a time drives the adapter.
 */
package com.zalvodor.android.flashcard.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.adapters.VocabularyRecyclerViewAdapter;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.dialogs.DialogResultCallback;
import com.zalvodor.android.flashcard.dialogs.EditCardDialog;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.LearningProgressRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.providers.SettingProvider;

import java.util.Date;
import java.util.List;

public class VocabularyListActivityViewModel extends ViewModel {
    private VocabularyRecyclerViewAdapter vocabularyRecyclerViewAdapter;
    /**
     * Scopes every card query and is stamped onto newly created cards.
     */
    private long trainerId;
    /**
     * Chooses the need-review queries over the all-cards queries in both load paths; it is set
     * only by init.
     */
    private boolean filterNeedReview;
    /**
     * Stays null until the async database callback in init runs.
     */
    private VocabularyTrainerDataBase dataBase;
    /**
     * The query currently bound to the adapter, kept so its observers can be removed before it is
     * replaced.
     */
    private LiveData<List<Card>> cards;

    /**
     * The context must be an AppCompatActivity, because the load methods cast it to act as the
     * LiveData lifecycle owner. The adapter is created right away, so it can be fetched
     * immediately, while items arrive only after the database is ready.
     */
    public void init(Context context, long trainerId, boolean filterNeedReview) {
        this.trainerId = trainerId;
        this.filterNeedReview = filterNeedReview;
        vocabularyRecyclerViewAdapter = new VocabularyRecyclerViewAdapter();

        // The application context is used to get the database, while the activity context is
        // captured for observing and loading.
        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase dataBase) {
                VocabularyListActivityViewModel.this.dataBase = dataBase;
                loadTrainerAllCards(context);
            }
        });
    }

    /**
     * Loads all cards for the trainer, or only those needing review, depending on the flag given
     * to init.
     */
    private void loadTrainerAllCards(Context context) {
        // Without this, the old query's observer would keep calling setItems, and two lists would
        // overwrite each other in the adapter.
        stopObservingCards(context);
        CardRepository vocabularyRepository = new CardRepository(dataBase);

        if (filterNeedReview) {
            cards = vocabularyRepository.getTrainerAllNeedReviewCards(trainerId);
            // With the activity as lifecycle owner, updates stop when it is destroyed. Each
            // emitted list, possibly null, goes straight to the adapter, so later database changes
            // refresh the list automatically.
            cards.observe((AppCompatActivity) context,
                    new Observer<List<Card>>() {
                        @Override
                        public void onChanged(@Nullable
                                                      List<Card> cards) {
                            vocabularyRecyclerViewAdapter.setItems(cards);
                        }
                    });
        } else {
            cards = vocabularyRepository.getTrainerAllCards(trainerId);
            cards.observe((AppCompatActivity) context,
                    new Observer<List<Card>>() {
                        @Override
                        public void onChanged(@Nullable
                                                      List<Card> cards) {
                            vocabularyRecyclerViewAdapter.setItems(cards);
                        }
                    });
        }
    }

    /**
     * Same as the all-cards load, but the repository narrows the query with the search string.
     */
    private void loadTrainerFilteredCards(Context context, String searchString) {
        stopObservingCards(context);
        CardRepository vocabularyRepository = new CardRepository(dataBase);

        if (filterNeedReview) {
            cards = vocabularyRepository.getTrainerFilteredInNeedReviewCards(trainerId, searchString);
            cards.observe((AppCompatActivity) context,
                    new Observer<List<Card>>() {
                        @Override
                        public void onChanged(@Nullable
                                                      List<Card> cards) {
                            vocabularyRecyclerViewAdapter.setItems(cards);
                        }
                    });
        } else {
            cards = vocabularyRepository.getTrainerFilteredCards(trainerId, searchString);
            cards.observe((AppCompatActivity) context,
                    new Observer<List<Card>>() {
                        @Override
                        public void onChanged(@Nullable
                                                      List<Card> cards) {
                            vocabularyRecyclerViewAdapter.setItems(cards);
                        }
                    });
        }
    }

    /**
     * Does nothing on the first load, when no query exists yet, and removes only the observers
     * owned by this activity.
     */
    private void stopObservingCards(Context context) {
        if (cards != null)
            cards.removeObservers((AppCompatActivity) context);
    }

    public VocabularyRecyclerViewAdapter getVocabularyRecyclerViewAdapter() {
        return vocabularyRecyclerViewAdapter;
    }

    /**
     * Sorting is left to the adapter, so it works the same whichever query is active.
     */
    public void setVocabularyItemsSortOrder(boolean ascending, boolean sortByLearningProgress) {
        vocabularyRecyclerViewAdapter.setSortOrder(ascending, sortByLearningProgress);
    }

    public void onAddNewCardClick(View view) {
        Context context = view.getContext();
        SettingProvider settingProvider = new SettingProvider(context);
        EditCardDialog cardDialog = new EditCardDialog();
        // A blank card is passed with both box numbers set to 0 as the dialog's starting state.
        cardDialog.show(context, new Card(), settingProvider.getNumberOfBoxes(), 0, 0,
                new DialogResultCallback() {
                    @Override
                    public void onOk(Object result) {
                        // The dialog result is an array laid out as card, A-to-B box number,
                        // B-to-A box number; these casts depend on that layout.
                        Object[] array = (Object[]) result;
                        Card card = (Card) array[0];
                        int currentBoxNumberAtoB = (int) array[1];
                        int currentBoxNumberBtoA = (int) array[2];
                        // A single Date instance is used so that the edit and create times match
                        // exactly on a new card.
                        Date currentTime = new Date();
                        card.setTrainerId(trainerId);
                        card.setEditTime(currentTime);
                        card.setCreateTime(currentTime);
                        card.setSourceType(SourceType.MANUAL);
                        CardRepository cardRepository = new CardRepository(dataBase);
                        // The list is not touched here; the active LiveData query picks up the
                        // inserted row through its observer.
                        cardRepository.insert(card, currentBoxNumberAtoB,currentBoxNumberBtoA, new DatabaseOperationCallback<Long>() {
                            @Override
                            public void onSuccess(Long result) {
                                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.card_created_successfully));
                            }

                            @Override
                            public void onFailed() {
                                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_create_card));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void onVocabularyItemClick(View view, Card card) {
        editCard(view.getContext(), card);
    }

    /**
     * Any menu item other than editCard falls through to delete.
     */
    public void onVocabularyItemMenuClick(final View view, final Card card) {
        PopupMenu popMenu = new PopupMenu(view.getContext(), view);
        popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.editCard) {
                    editCard(view.getContext(), card);
                } else {
                    deleteCard(view.getContext(), card);
                }
                return true;
            }
        });
        popMenu.getMenuInflater().inflate(R.menu.vocabulary_item_menu, popMenu.getMenu());
        popMenu.show();
    }

    /**
     * Asks for confirmation first; choosing no does nothing.
     */
    private void deleteCard(final Context context, final Card item) {
        DialogHelper.showAlertMessage(context, context.getString(R.string.app_name),
                context.getString(R.string.are_you_sure_you_want_to_delete_this_card),
                context.getString(R.string.yes), context.getString(R.string.no), new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        doDeleteCard(context, item);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void doDeleteCard(final Context context, Card card) {
        CardRepository cardRepository = new CardRepository(dataBase);
        cardRepository.delete(card, new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.card_deleted_successfully));
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_delete_card));
            }
        });
    }

    /**
     * Looks up the card's current box numbers before opening the dialog. On failure the dialog
     * still opens, with null progress, which doEditCard treats as box 0 in both directions.
     */
    private void editCard(final Context context, final Card item) {
        LearningProgressRepository learningProgressRepository = new LearningProgressRepository(dataBase);
        learningProgressRepository.getCardCurrentBoxNumbers(item.getTrainerId(), item.getId(), new DatabaseOperationCallback<List<LearningProgress>>() {
            @Override
            public void onSuccess(List<LearningProgress> result) {
                doEditCard(context, item, result);
            }

            @Override
            public void onFailed() {
                doEditCard(context, item, null);
            }
        });
    }

    /**
     * Turns the progress rows into the two box numbers the dialog expects, then saves what the
     * user confirms.
     */
    private void doEditCard(Context context, final Card item, List<LearningProgress> lastLearningProgresses) {
        int currentBoxNumberAtoB = 0;
        int currentBoxNumberBtoA = 0;

        if (lastLearningProgresses != null) {
            // Example: rows [A_TO_B box 3, B_TO_A box 1] give 3 and 1. Any direction other than
            // A_TO_B counts as B to A, and if several rows share a direction, the last one wins.
            for (int i = 0; i < lastLearningProgresses.size(); i++) {
                if (lastLearningProgresses.get(i).getDirection() == LearningDirection.A_TO_B) {
                    currentBoxNumberAtoB = lastLearningProgresses.get(i).getCurrentBoxNumber();
                } else {
                    currentBoxNumberBtoA = lastLearningProgresses.get(i).getCurrentBoxNumber();
                }
            }
        }

        SettingProvider settingProvider = new SettingProvider(context);
        EditCardDialog cardDialog = new EditCardDialog();
        cardDialog.show(context, item, settingProvider.getNumberOfBoxes(), currentBoxNumberAtoB, currentBoxNumberBtoA,
                new DialogResultCallback() {
                    @Override
                    public void onOk(Object result) {
                        // Reads the same three-slot array layout as the add flow.
                        Object[] array = (Object[]) result;
                        Card card = (Card) array[0];
                        int currentBoxNumberAtoB = (int) array[1];
                        int currentBoxNumberBtoA = (int) array[2];
                        // Only the edit time is refreshed; the create time stays as it was. The
                        // source type is set to MANUAL on every saved edit.
                        card.setEditTime(new Date());
                        card.setSourceType(SourceType.MANUAL);
                        CardRepository cardRepository = new CardRepository(dataBase);
                        // As with insert, the visible list refreshes through the LiveData
                        // observer, not here.
                        cardRepository.update(card, currentBoxNumberAtoB, currentBoxNumberBtoA, new DatabaseOperationCallback<Long>() {
                            @Override
                            public void onSuccess(Long result) {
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

    /**
     * Null or empty text restores the unfiltered query. For example, "" loads all cards, while
     * "ab" runs the filtered query. Either way the need-review flag still applies.
     */
    public void doSearch(Context context, String searchString) {
        if (TextUtils.isEmpty(searchString)) {
            loadTrainerAllCards(context);
        } else {
            loadTrainerFilteredCards(context, searchString);
        }
    }
}
