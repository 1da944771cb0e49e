/*
 * Room database over the trainer, card, configuration, server and learning-progress tables, kept
 * as one lazily built process-wide instance. getInstance builds it under a class lock.
 * closeDatabase closes it and clears the reference, so the next getInstance builds a new one.
 * getInstanceAsync moves the first build onto AsyncTask's thread pool and delivers the instance on
 * the main thread.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;
import android.os.AsyncTask;

import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

@Database(entities = { Trainer.class, Card.class, TrainerConfiguration.class, Server.class,
        LearningProgress.class }, version = 1, exportSchema = false )
@TypeConverters({CustomTypesConverterProvider.class})
public abstract class TrainerBackupDataBase extends RoomDatabase implements TrainerDataBase {

    public static final String DATABASE_NAME = "trainer_backup_database";

    // Volatile, so the unlocked null checks in getInstance and getInstanceAsync see an instance
    // that another thread has fully built.
    private static volatile TrainerBackupDataBase instance;

    public abstract TrainerDao getTrainerDao();

    public abstract CardDao getCardDao();

    public abstract TrainerConfigurationDao getTrainerConfigurationDao();

    public abstract LearningProgressDao getLearningProgressDao();

    public abstract ServerDao getServerDao();
    public static TrainerBackupDataBase getInstance(Context context) {

        if (instance == null) {
            synchronized (TrainerBackupDataBase.class) {
                // Checked again under the lock because a second thread may have built the instance
                // while this one waited. The application context is used so the singleton does not
                // keep the passed context.
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    TrainerBackupDataBase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return instance;
    }

    public static void closeDatabase() {
        synchronized (TrainerBackupDataBase.class) {
            if (instance != null) {
                instance.close();
                // Cleared under the same lock as the build, so a later getInstance builds a fresh
                // database instead of returning the closed one.
                instance = null;
            }
        }
    }

    public static void getInstanceAsync(Context context, PopulateDataBaseCallback dataBaseCallback) {

        // When the instance is already built, the callback runs at once on the calling thread
        // instead of through a task.
        if (instance != null) {
            dataBaseCallback.onReady(instance);
            return;
        }

        new PopulateDataBaseAsyncTask(dataBaseCallback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }


    private static class PopulateDataBaseAsyncTask extends AsyncTask<Context, Void, TrainerBackupDataBase> {

        private final PopulateDataBaseCallback callback;

        PopulateDataBaseAsyncTask(PopulateDataBaseCallback callback) {
            this.callback = callback;
        }

        @Override
        protected TrainerBackupDataBase doInBackground(Context... contexts) {

            return getInstance(contexts[0]);
        }

        @Override
        protected void onPostExecute(TrainerBackupDataBase dataBase) {
            super.onPostExecute(dataBase);
            this.callback.onReady(dataBase);
        }
    }

    public interface PopulateDataBaseCallback {
        void onReady(TrainerBackupDataBase dataBase);
    }
}
