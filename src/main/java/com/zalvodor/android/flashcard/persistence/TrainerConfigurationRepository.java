/*
 * Loads one trainer's configuration list off the main thread. getTrainerConfigurations starts an
 * AsyncTask with the database as its only parameter, and the task reports back through
 * DatabaseOperationCallback on the main thread. A null list is the only failure signal, so
 * onFailed fires when the DAO call threw or returned null.
 */
package com.zalvodor.android.flashcard.persistence;

import android.os.AsyncTask;
import android.util.Log;

import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

import java.util.List;

public class TrainerConfigurationRepository {

    private final static String TAG = "TrainerConfigRepo";
    private final VocabularyTrainerDataBase dataBase;

    public TrainerConfigurationRepository(VocabularyTrainerDataBase dataBase) {
        this.dataBase = dataBase;
    }

    public void getTrainerConfigurations(long trainerId, DatabaseOperationCallback<List<TrainerConfiguration>> callback) {
        // THREAD_POOL_EXECUTOR lets this query run alongside other tasks instead of waiting in
        // AsyncTask's default serial queue.
        new GetTrainerConfigurationsAsyncTask(trainerId, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBase);
    }

    /**
     * The task is static and keeps no reference to the repository. It gets the database through
     * params[0], so it must be started with a VocabularyTrainerDataBase there or the cast fails.
     */
    private static class GetTrainerConfigurationsAsyncTask extends AsyncTask<Object, Void, List<TrainerConfiguration>> {
        private final long trainerId;
        private final DatabaseOperationCallback<List<TrainerConfiguration>> callback;

        GetTrainerConfigurationsAsyncTask(long trainerId, DatabaseOperationCallback<List<TrainerConfiguration>> callback) {
            this.trainerId = trainerId;
            this.callback = callback;
        }

        @Override
        protected List<TrainerConfiguration> doInBackground(Object... params) {
            List<TrainerConfiguration> result = null;
            try {
                result = ((VocabularyTrainerDataBase) params[0]).getTrainerConfigurationDao().getTrainerConfigurations(trainerId);
            } catch (Exception e) {
                Log.e(TAG, "getTrainerConfigurations exception", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<TrainerConfiguration> configurations) {
            super.onPostExecute(configurations);
            // An empty list still counts as success.
            if (configurations != null) {
                callback.onSuccess(configurations);
            } else {
                callback.onFailed();
            }
        }
    }

}
