/*
 * Gives callers a single entry point to card data. Read queries pass straight to CardDao,
 * returning LiveData or blocking results. Insert, update and delete with a callback run as
 * AsyncTasks on the shared thread pool, and each reports onSuccess or onFailed from onPostExecute,
 * which runs on the main thread. Those tasks also keep learning_progress in step with the card:
 * for each direction, a box number above zero creates or moves that direction's progress row, and
 * zero or less skips or removes it. Learning directions are turned into ordinals before they reach
 * SQL.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;
import android.util.Log;

import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;

import java.util.Date;
import java.util.List;

public class CardRepository {
    private static final String TAG = "CardRepository";
    private final VocabularyTrainerDataBase dataBase;

    public CardRepository(VocabularyTrainerDataBase vocabularyTrainerDataBase) {
        dataBase = vocabularyTrainerDataBase;
    }

    /**
     * Synchronous insert on the caller's thread that returns Room's row id. Unlike the callback
     * overload, it writes no learning progress, so the card starts as new in both directions.
     */
    public long insert(Card card) {
        return dataBase.getCardDao().insert(card);
    }

    public LiveData<List<Card>> getTrainerAllCards(long trainerId) {
        return dataBase.getCardDao().getTrainerAllCards(trainerId);
    }

    public LiveData<List<Card>> getTrainerAllNeedReviewCards(long trainerId) {
        return dataBase.getCardDao().getTrainerAllNeedReviewCards(trainerId);
    }

    public LiveData<List<Card>> getTrainerFilteredCards(long trainerId, String filter) {
        return dataBase.getCardDao().getTrainerFilteredCards(trainerId, filter);
    }

    public LiveData<List<Card>> getTrainerFilteredInNeedReviewCards(long trainerId, String filter) {
        return dataBase.getCardDao().getTrainerFilteredInNeedReviewCards(trainerId, filter);
    }

    /**
     * The ordinal is compared with learning_progress.direction, so it must match what
     * CustomTypesConverterProvider stores for LearningDirection.
     */
    public LiveData<List<Card>> getTrainerInitialCards(long trainerId, LearningDirection learningDirection, int limit) {
        return dataBase.getCardDao().getTrainerInitialCards(trainerId, learningDirection.ordinal(), limit);
    }

    /**
     * Splits a comma-separated list, so "1,3,5" becomes {"1","3","5"} for the IN clause. Entries
     * are not trimmed, so "1, 3" yields " 3". An empty string yields one empty entry.
     */
    public LiveData<List<Card>> getTrainerSelectedBoxCards(long trainerId, String selectedBoxes, LearningDirection learningDirection) {
        String selectedBoxesArray[] = selectedBoxes.split(",");
        return dataBase.getCardDao().getTrainerSelectedBoxCards(trainerId, selectedBoxesArray, learningDirection.ordinal());
    }

    /**
     * waitingTime1 to waitingTime6 are the cutoffs for boxes 1 to 6, and waitingTime7 covers every
     * higher box. All of them are forwarded unchanged after the direction is turned into its
     * ordinal.
     */
    public LiveData<List<Card>> getTrainerAutoModeCards(long trainerId,
                                                        LearningDirection learningDirection,
                                                        int limit,
                                                        long waitingTime1,
                                                        long waitingTime2,
                                                        long waitingTime3,
                                                        long waitingTime4,
                                                        long waitingTime5,
                                                        long waitingTime6,
                                                        long waitingTime7) {
        return dataBase.getCardDao().getTrainerAutoModeCards(trainerId,
                learningDirection.ordinal(),
                limit,
                waitingTime1,
                waitingTime2,
                waitingTime3,
                waitingTime4,
                waitingTime5,
                waitingTime6,
                waitingTime7);
    }

    /**
     * Unlike its neighbours, this takes the direction as a raw int, so the caller must pass the
     * ordinal itself.
     */
    public LiveData<Long> getTrainerInitialCardsCount(long trainerId, int learningDirection) {
        return dataBase.getCardDao().getTrainerInitialCardsCount(trainerId, learningDirection);
    }

    /**
     * The objects are passed as (dataBase, card), and the task casts them in that order.
     * THREAD_POOL_EXECUTOR runs tasks in parallel, so two writes started back to back have no
     * guaranteed order.
     */
    public void insert(Card card, int initialBoxA, int initialBoxB, DatabaseOperationCallback<Long> callback) {
        new InsertAsyncTask(initialBoxA, initialBoxB, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase, card);
    }

    /**
     * Same argument order as insert. A box number of zero or less removes the card's progress for
     * that direction.
     */
    public void update(Card card, int boxAToUpdate, int boxBToUpdate, DatabaseOperationCallback<Long> callback) {
        new UpdateAsyncTask(boxAToUpdate, boxBToUpdate, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase, card);
    }

    /**
     * Runs only the DAO delete of the card row in the background and reports the result through
     * the callback.
     */
    public void delete(Card card, DatabaseOperationCallback<Long> callback) {
        new DeleteAsyncTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase, card);
    }

    /**
     * Both count queries block the calling thread.
     */
    public long getTrainerEqualCardsCount(long trainerId, String sideA, String sideB, String additionA, String additionB) {
        return dataBase.getCardDao().getTrainerEqualCardsCount(trainerId, sideA, sideB, additionA, additionB);
    }

    public long getTrainerSemiEqualCardsCount(long trainerId, String sideA, String sideB, String additionA, String additionB) {
        return dataBase.getCardDao().getTrainerSemiEqualCardsCount(trainerId, sideA, sideB, additionA, additionB);
    }

    /**
     * Inserts the card and then its optional per-direction progress rows, all on a worker thread.
     * The outcome is turned into a callback on the main thread.
     */
    private static class InsertAsyncTask extends AsyncTask<Object, Void, Long> {

        private final int boxNumberA;
        private final int boxNumberB;
        private final DatabaseOperationCallback<Long> callback;

        InsertAsyncTask(int initialBoxA, int initialBoxB, DatabaseOperationCallback<Long> callback) {
            boxNumberA = initialBoxA;
            boxNumberB = initialBoxB;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase vocabularyTrainerDataBase = (VocabularyTrainerDataBase) objects[0];
                Card card = (Card) objects[1];
                long cardId = vocabularyTrainerDataBase.getCardDao().insert(card);
                // Room's insert returns the new row id. An id of 0 is returned at once and becomes
                // onFailed, because onPostExecute treats any value not above zero as failure.
                if (cardId == 0) {
                    return cardId;
                }
                // One timestamp is shared by both direction rows, so the two start with equal
                // learning times.
                Date dateToSet = new Date();
                // A box of zero or less writes no row, which leaves the card in the new-card set
                // of getTrainerInitialCards for that direction.
                if (boxNumberA > 0) {
                    LearningProgress learningProgress = new LearningProgress(card.getTrainerId(), cardId, LearningDirection.A_TO_B, boxNumberA, dateToSet);
                    vocabularyTrainerDataBase.getLearningProgressDao().insert(learningProgress);
                }
                if (boxNumberB > 0) {
                    LearningProgress learningProgress = new LearningProgress(card.getTrainerId(), cardId, LearningDirection.B_TO_A, boxNumberB, dateToSet);
                    vocabularyTrainerDataBase.getLearningProgressDao().insert(learningProgress);
                }
                return cardId;
            } catch (Exception ex) {
                Log.e(TAG, "insert card exception", ex);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long cardId) {
            super.onPostExecute(cardId);
            // onPostExecute runs on the main thread, so the callback may touch UI.
            if (cardId > 0) {
                callback.onSuccess(cardId);
            } else {
                callback.onFailed();
            }
        }
    }

    /**
     * Updates the card, then brings each direction's progress row in line with the box numbers
     * given.
     */
    private static class UpdateAsyncTask extends AsyncTask<Object, Void, Long> {

        private final int boxNumberA;
        private final int boxNumberB;
        private final DatabaseOperationCallback<Long> callback;

        UpdateAsyncTask(int boxNumberA, int boxNumberB, DatabaseOperationCallback<Long> callback) {
            this.boxNumberA = boxNumberA;
            this.boxNumberB = boxNumberB;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase vocabularyTrainerDataBase = (VocabularyTrainerDataBase) objects[0];
                Card card = (Card) objects[1];
                vocabularyTrainerDataBase.getCardDao().update(card);
                Date dateToSet = new Date();
                // For a box above zero, an existing row only changes its box and keeps its last
                // learning time. A missing row is created stamped with the current time.
                if (boxNumberA > 0) {
                    LearningProgress learningProgress = vocabularyTrainerDataBase.getLearningProgressDao().getLearningProgress(card.getTrainerId(), card.getId(), LearningDirection.A_TO_B.ordinal());
                    if (learningProgress != null) {
                        learningProgress.setCurrentBoxNumber(boxNumberA);
                        vocabularyTrainerDataBase.getLearningProgressDao().update(learningProgress);
                    } else {
                        learningProgress = new LearningProgress(card.getTrainerId(), card.getId(), LearningDirection.A_TO_B, boxNumberA, dateToSet);
                        vocabularyTrainerDataBase.getLearningProgressDao().insert(learningProgress);
                    }
                } else {
                    vocabularyTrainerDataBase.getLearningProgressDao().deleteLearningProgress(card.getTrainerId(), card.getId(), LearningDirection.A_TO_B.ordinal());
                }
                if (boxNumberB > 0) {
                    LearningProgress learningProgress = vocabularyTrainerDataBase.getLearningProgressDao().getLearningProgress(card.getTrainerId(), card.getId(), LearningDirection.B_TO_A.ordinal());
                    if (learningProgress != null) {
                        learningProgress.setCurrentBoxNumber(boxNumberB);
                        vocabularyTrainerDataBase.getLearningProgressDao().update(learningProgress);
                    } else {
                        learningProgress = new LearningProgress(card.getTrainerId(), card.getId(), LearningDirection.B_TO_A, boxNumberB, dateToSet);
                        vocabularyTrainerDataBase.getLearningProgressDao().insert(learningProgress);
                    }
                } else {
                    vocabularyTrainerDataBase.getLearningProgressDao().deleteLearningProgress(card.getTrainerId(), card.getId(), LearningDirection.B_TO_A.ordinal());
                }

                // On success onSuccess receives 1, not the card id, even though onPostExecute
                // names its parameter cardId.
                return 1L;
            } catch (Exception ex) {
                Log.e(TAG, "update card exception", ex);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long cardId) {
            super.onPostExecute(cardId);
            if (cardId > 0) {
                callback.onSuccess(cardId);
            } else {
                callback.onFailed();
            }
        }
    }

    private static class DeleteAsyncTask extends AsyncTask<Object, Void, Long> {

        private final DatabaseOperationCallback<Long> callback;

        DeleteAsyncTask(DatabaseOperationCallback<Long> callback) {
            this.callback = callback;
        }

        /**
         * Deletes the card row. It returns 1 on success and 0 after a logged exception, and
         * onPostExecute maps these to onSuccess and onFailed.
         */
        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase vocabularyTrainerDataBase = (VocabularyTrainerDataBase) objects[0];
                Card card = (Card) objects[1];
                vocabularyTrainerDataBase.getCardDao().delete(card);
                return 1L;
            } catch (Exception ex) {
                Log.e(TAG, "delete card exception", ex);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long cardId) {
            super.onPostExecute(cardId);
            if (cardId > 0) {
                callback.onSuccess(cardId);
            } else {
                callback.onFailed();
            }
        }
    }
}
