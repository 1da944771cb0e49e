/*
 * Defines the Room database for trainers, cards, configurations, servers and learning progress,
 * and keeps one process-wide instance of it. getInstance builds it lazily under double-checked
 * locking, and getInstanceAsync runs that same build on the AsyncTask thread pool before handing
 * the result to a callback.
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

/**
 * Version 1 and the builder adds no migrations, so a schema change that raises the version needs a
 * matching migration, or Room throws when it opens the existing file.
 */
@Database(
        entities = {
                Trainer.class,
                Card.class,
                TrainerConfiguration.class,
                Server.class,
                LearningProgress.class
        },
        version = 1, exportSchema = false
)
@TypeConverters({CustomTypesConverterProvider.class})
public abstract class VocabularyTrainerDataBase extends RoomDatabase implements TrainerDataBase {

    // volatile so a thread that sees a non-null value outside the lock also sees the fully built
    // database.
    private static volatile VocabularyTrainerDataBase instance;
    // File name Room uses in the app's database directory; a different name opens a separate,
    // empty database.
    public static final String DATABASE_NAME = "vocabulary_trainer_database";

    public abstract TrainerDao getTrainerDao();

    public abstract ServerDao getServerDao();

    public abstract TrainerConfigurationDao getTrainerConfigurationDao();

    public abstract CardDao getCardDao();

    public abstract LearningProgressDao getLearningProgressDao();

    public static VocabularyTrainerDataBase getInstance(final Context context) {

        if (instance == null) {
            synchronized (VocabularyTrainerDataBase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an Activity
                    // or other short-lived context.
                    instance = Room.
                            databaseBuilder(context.getApplicationContext(), VocabularyTrainerDataBase.class, DATABASE_NAME)
                            .build();
                }
            }
        }

        return instance;
    }

    // Once cleared, the next getInstance builds a fresh instance. Room 1.1 deadlocks when it
    // closes while a background query is still opening the database, so an open in progress is
    // waited for first.
    public static void closeDatabase() {
        synchronized (VocabularyTrainerDataBase.class) {
            if (instance != null) {
                // Blocks until an open in progress finishes, and opens the database if it never
                // was, before close runs.
                instance.getOpenHelper().getWritableDatabase();
                instance.close();
                instance = null;
            }
        }
    }

    public static void getInstanceAsync(Context context, PopulateDataBaseCallback callback) {

        // An existing instance is handed over at once on the calling thread, not later on the main
        // thread through onPostExecute.
        if (instance != null) {
            callback.onReady(instance);
            return;
        }

        new PopulateDataBaseAsyncTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }


    private static class PopulateDataBaseAsyncTask extends AsyncTask<Context, Void, VocabularyTrainerDataBase> {

        private final PopulateDataBaseCallback callback;

        PopulateDataBaseAsyncTask(PopulateDataBaseCallback callback) {
            this.callback = callback;
        }

        @Override
        protected VocabularyTrainerDataBase doInBackground(Context... contexts) {
            // Goes through the same locked builder, so tasks racing with getInstance still share
            // one instance.
            return getInstance(contexts[0]);
        }

        @Override
        protected void onPostExecute(VocabularyTrainerDataBase dataBase) {
            super.onPostExecute(dataBase);
            callback.onReady(dataBase);
        }
    }

    public interface PopulateDataBaseCallback {
        void onReady(VocabularyTrainerDataBase dataBase);
    }
}
