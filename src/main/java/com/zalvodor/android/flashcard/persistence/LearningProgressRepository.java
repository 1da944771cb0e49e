/*
 * Runs learning progress reads and writes off the main thread and reports each outcome through a
 * DatabaseOperationCallback. Each public method creates one static AsyncTask and hands it the
 * database as its single execute parameter; the task then calls LearningProgressDao (and, for
 * initial cards, the card DAO) in doInBackground. Write tasks return 1 on success and 0 when an
 * exception was caught and logged, while the read task returns null on failure. onPostExecute,
 * which AsyncTask runs on the main thread, picks onSuccess or onFailed from that value. Tasks go
 * to THREAD_POOL_EXECUTOR, so several calls may run at once with no order between them.
 */
package com.zalvodor.android.flashcard.persistence;

import android.os.AsyncTask;
import android.util.Log;

import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;
import com.zalvodor.android.flashcard.persistence.models.LearningProgressStatus;

import java.util.Date;
import java.util.List;

/**
 *
 * {@link LearningProgress} Database read/write operations
 */
public class LearningProgressRepository {

    private final static String TAG = "LearningProgressRepo";

    /**
     * Passed to every task as objects[0] and cast back there, so it is the only execute argument
     * the tasks expect.
     */
    private final VocabularyTrainerDataBase dataBase;

    public LearningProgressRepository(VocabularyTrainerDataBase dataBase) {
        this.dataBase = dataBase;
    }

    /**
     * Records one answer: RIGHT moves the card one box up, capped at maxBoxNumber, and WRONG sends
     * it to box 1. A card without a row is created in box 1.
     */
    public void updateLearningProgress(long trainerId, long cardId, LearningDirection learningDirection,
                                       LearningProgressStatus status, int maxBoxNumber,
                                       DatabaseOperationCallback<Long> callback) {
        new UpdateLearningProgressAsyncTask(trainerId, cardId, learningDirection,
                status, maxBoxNumber, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                dataBase);
    }

    /**
     * Sets every box of the trainer back to 1; the callback receives 1 on success.
     */
    public void clearTrainingProgress(long trainerId, DatabaseOperationCallback<Long> callback) {
        new ClearTrainingProgressAsyncTask(trainerId, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase);
    }

    /**
     * Delivers the card's rows in directions 0 and 1; an empty list still counts as success.
     */
    public void getCardCurrentBoxNumbers(long trainerId, long cardId,
                                         DatabaseOperationCallback<List<LearningProgress>> callback) {
        new GetCardCurrentBoxNumbersAsyncTask(trainerId, cardId, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase);
    }

    public void moveInitialCardsToBox1(long trainerId, LearningDirection learningDirection,
                                       DatabaseOperationCallback<Long> callback) {
        new MoveInitialCardsToBox1AsyncTask(trainerId, learningDirection, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase);
    }

    /**
     * Static nested tasks hold no reference to the repository and capture only the values they
     * need.
     */
    private static class MoveInitialCardsToBox1AsyncTask extends AsyncTask<Object, Void, Long> {

        private final long trainerId;
        private final LearningDirection learningDirection;
        private final DatabaseOperationCallback<Long> callback;

        public MoveInitialCardsToBox1AsyncTask(long trainerId, LearningDirection learningDirection,
                                               DatabaseOperationCallback<Long> callback) {
            this.trainerId = trainerId;
            this.learningDirection = learningDirection;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                // The direction is passed as its enum ordinal, so the integer is the position of
                // the constant in LearningDirection.
                List<Card> allCards = dataBase.getCardDao().getTrainerInitialCards(trainerId,
                                                                learningDirection.ordinal());
                LearningProgress learningProgress;
                // Each card gets a new row in box 1 stamped with the current time. Every insert
                // runs in its own transaction, so an exception partway through leaves the cards
                // already processed in box 1 while the callback reports failure. An empty card
                // list still returns 1.
                for (Card card : allCards) {
                    learningProgress = new LearningProgress(trainerId, card.getId(),
                            learningDirection, 1, new Date());
                    dataBase.getLearningProgressDao().insert(learningProgress);
                }
                // 1 is a success flag, not a count of inserted rows.
                return 1L;
            } catch (Exception e) {
                Log.e(TAG, "moveInitialCardsToBox1 exception", e);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            // The 0 from the catch block is the only value that leads to onFailed.
            if (result > 0) {
                callback.onSuccess(result);
            } else {
                callback.onFailed();
            }
        }
    }

    private static class GetCardCurrentBoxNumbersAsyncTask extends AsyncTask<Object, Void,
            List<LearningProgress>> {

        private final long trainerId;
        private final long cardId;
        private final DatabaseOperationCallback<List<LearningProgress>> callback;

        GetCardCurrentBoxNumbersAsyncTask(long trainerId, long cardId,
                                          DatabaseOperationCallback<List<LearningProgress>> callback) {
            this.trainerId = trainerId;
            this.cardId = cardId;
            this.callback = callback;
        }

        @Override
        protected List<LearningProgress> doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                return dataBase.getLearningProgressDao()
                        .getCardCurrentBoxNumbers(trainerId, cardId);
            } catch (Exception e) {
                Log.e(TAG, "getCardCurrentBoxNumbers exception", e);
                // null is the failure signal here; it cannot be confused with an empty result,
                // because the DAO returns a list even for zero rows.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<LearningProgress> progressList) {
            super.onPostExecute(progressList);

            if (progressList != null) {
                callback.onSuccess(progressList);
            } else {
                callback.onFailed();
            }
        }
    }


    private static class ClearTrainingProgressAsyncTask extends AsyncTask<Object, Void, Long> {

        private final long trainerId;
        private final DatabaseOperationCallback<Long> callback;

        ClearTrainingProgressAsyncTask(long trainerId, DatabaseOperationCallback<Long> callback) {
            this.trainerId = trainerId;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                dataBase.getLearningProgressDao().clearTrainingProgress(trainerId);

                return 1L;
            } catch (Exception e) {
                Log.e(TAG, "clearTrainingProgress exception", e);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            if (result > 0) {
                callback.onSuccess(result);
            } else {
                callback.onFailed();
            }
        }
    }

    private static class UpdateLearningProgressAsyncTask extends AsyncTask<Object, Void, Long> {

        private final long trainerId;
        private final long cardId;
        private final LearningDirection learningDirection;
        private final LearningProgressStatus status;
        private final int maxBoxNumber;
        private final DatabaseOperationCallback<Long> callback;

        UpdateLearningProgressAsyncTask(long trainerId, long cardId,
                                        LearningDirection learningDirection,
                                        LearningProgressStatus status, int maxBoxNumber,
                                        DatabaseOperationCallback<Long> callback) {
            this.trainerId = trainerId;
            this.cardId = cardId;
            this.learningDirection = learningDirection;
            this.status = status;
            this.maxBoxNumber = maxBoxNumber;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                // Looks up the existing row for this trainer, card and direction ordinal; null
                // means the card has no progress yet.
                LearningProgress learningProgress = dataBase.getLearningProgressDao()
                        .getLearningProgress(trainerId, cardId, learningDirection.ordinal());

                if (learningProgress != null) {
                    // Statuses other than RIGHT and WRONG leave the box unchanged and only refresh
                    // the time below. A null status throws inside the try and is reported as
                    // failure.
                    switch (status) {
                        case RIGHT:
                            // Example: box 3 with maxBoxNumber 5 becomes 4, while box 5 would
                            // become 6 and is clamped back to 5, so the box never exceeds the
                            // maximum.
                            int boxNumber = learningProgress.getCurrentBoxNumber() + 1;
                            if (boxNumber > maxBoxNumber) {
                                boxNumber = maxBoxNumber;
                            }
                            learningProgress.setCurrentBoxNumber(boxNumber);
                            break;

                        case WRONG:
                            learningProgress.setCurrentBoxNumber(1);
                            break;
                    }
                    learningProgress.setLastLearningTime(new Date());
                    // Rewrites the box and the time of the matched row.
                    dataBase.getLearningProgressDao().update(learningProgress);
                } else {
                    // A first answer creates the row in box 1 whatever the status, so a first
                    // RIGHT answer does not start in box 2.
                    learningProgress = new LearningProgress(trainerId, cardId, learningDirection, 1,
                            new Date());
                    dataBase.getLearningProgressDao().insert(learningProgress);
                }

                return 1L;
            } catch (Exception e) {
                Log.e(TAG, "UpdateLearningProgressAsyncTask exception", e);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            if (result > 0) {
                callback.onSuccess(result);
            } else {
                callback.onFailed();
            }
        }

    }

}
