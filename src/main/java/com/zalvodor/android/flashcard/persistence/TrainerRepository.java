/*
 * Gives the app one entry point for reading and writing trainers. Queries go straight to the
 * trainer DAO and return LiveData, which Room runs and refreshes itself. Insert, update and delete
 * each start a task on the shared AsyncTask thread pool, passing the database first and the entity
 * arguments after it as untyped varargs that the task casts back by position. A task that throws
 * logs the error and yields 0, so its onPostExecute calls onFailed on the main thread; a positive
 * result goes to onSuccess.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;
import android.util.Log;

import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.models.TrainerItem;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

import java.util.List;

public class TrainerRepository {

    private static final String TAG = "TrainerRepository";

    /**
     * Shared by every call; the static nested tasks hold no repository reference, so it is handed
     * to them as their first argument.
     */
    private final VocabularyTrainerDataBase dataBase;

    public TrainerRepository(VocabularyTrainerDataBase dataBase) {
        this.dataBase = dataBase;
    }


    public LiveData<Trainer> findTrainerById(long trainerId) {
        return dataBase.getTrainerDao().findTrainerById(trainerId);
    }

    public void insert(Trainer trainer, List<TrainerConfiguration> configurations, DatabaseOperationCallback<Long> databaseOperationCallback) {
        // Argument order must match the casts in InsertAsyncTask.doInBackground: database at index
        // 0, trainer at 1, configurations at 2.
        new InsertAsyncTask(databaseOperationCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase, trainer, configurations);
    }

    public void update(Trainer trainer, DatabaseOperationCallback<Long> databaseOperationCallback) {
        new UpdateAsyncTask(databaseOperationCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase, trainer);
    }


    public void delete(Trainer trainer, DatabaseOperationCallback<Long> databaseOperationCallback) {
        new DeleteAsyncTask(databaseOperationCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase, trainer);
    }

    public LiveData<List<TrainerItem>> getAllTrainerItems() {
        return dataBase.getTrainerDao().getAllTrainerItems();
    }

    public LiveData<List<TrainerItem>> getFilteredTrainerItems(String searchText) {
        return dataBase.getTrainerDao().getFilteredTrainerItems(searchText);
    }

    public LiveData<List<TrainerBox>> getAllTrainerBoxes(long trainerId, LearningDirection learningDirection) {
        // The direction is passed as its ordinal, so reordering the LearningDirection constants
        // changes which stored rows match; a null direction throws here on the caller's thread.
        return dataBase.getTrainerDao().getAllTrainerBoxes(trainerId, learningDirection.ordinal());
    }

    private static class InsertAsyncTask extends AsyncTask<Object, Void, Long> {

        private final DatabaseOperationCallback<Long> callback;

        InsertAsyncTask(DatabaseOperationCallback<Long> callback) {
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase trainerDataBase = (VocabularyTrainerDataBase) objects[0];
                Trainer trainer = (Trainer) objects[1];
                List<TrainerConfiguration> configurations = (List<TrainerConfiguration>) objects[2];
                // The trainer and its configurations are stored together or not at all.
                trainerDataBase.beginTransaction();
                try {
                    // A non-positive id skips the configuration loop, but the transaction still
                    // commits and the returned id makes onPostExecute report failure.
                    long insertedTrainerId = trainerDataBase.getTrainerDao().insert(trainer);

                    if (insertedTrainerId > 0) {
                        // A null list throws here, so endTransaction runs without
                        // setTransactionSuccessful, the trainer insert is rolled back and the task
                        // returns 0; an empty list stores only the trainer.
                        for (TrainerConfiguration conf : configurations) {
                            // Each configuration is linked to the new row before its insert,
                            // overwriting any trainer id it carried; an insert id of 7 gives every
                            // configuration trainer id 7.
                            conf.setTrainerId(insertedTrainerId);
                            trainerDataBase.getTrainerConfigurationDao().insert(conf);
                        }
                    }

                    trainerDataBase.setTransactionSuccessful();
                    return insertedTrainerId;
                } finally {
                    trainerDataBase.endTransaction();
                }
            } catch (Exception e) {
                Log.e(TAG, "insert trainer exception", e);
            }

            return 0L;
        }

        @Override
        protected void onPostExecute(Long id) {
            super.onPostExecute(id);

            // Runs on the main thread; ids of 0 and below, including the 0 from a caught
            // exception, count as failure.
            if (id > 0) {
                callback.onSuccess(id);
            } else {
                callback.onFailed();
            }
        }
    }

    private static class UpdateAsyncTask extends AsyncTask<Object, Void, Long> {

        private final DatabaseOperationCallback<Long> callback;

        UpdateAsyncTask(DatabaseOperationCallback<Long> callback) {
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {

            try {
                VocabularyTrainerDataBase trainerDataBase = (VocabularyTrainerDataBase) objects[0];
                Trainer trainer = (Trainer) objects[1];
                trainerDataBase.getTrainerDao().update(trainer);

                // 1 only means the update returned without throwing; it is not a row count, so
                // onSuccess receives 1 whatever the DAO changed.
                return 1L;
            } catch (Exception e) {
                Log.e(TAG, "update trainer exception", e);
            }

            return 0L;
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

    private static class DeleteAsyncTask extends AsyncTask<Object, Void, Long> {

        private final DatabaseOperationCallback<Long> callback;

        DeleteAsyncTask(DatabaseOperationCallback<Long> callback) {
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {

            try {
                VocabularyTrainerDataBase trainerDataBase = (VocabularyTrainerDataBase) objects[0];
                Trainer trainer = (Trainer) objects[1];
                trainerDataBase.getTrainerDao().delete(trainer);

                // As with update, 1 marks that no exception occurred, not that a row was removed.
                return 1L;
            } catch (Exception e) {
                Log.e(TAG, "delete trainer exception", e);
            }

            return 0L;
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
