/*
 * Runs insert, update, lookup and delete of Server rows through the server DAO of a
 * VocabularyTrainerDataBase, each on AsyncTask's shared thread pool, and reports the outcome to a
 * DatabaseOperationCallback on the main thread. Every task turns an exception into a failure
 * value, 0 or null, which its onPostExecute maps to onFailed. The pool runs tasks in parallel, so
 * two calls made one after another keep no order between them. Listing all servers uses no task
 * and returns the DAO's LiveData.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;
import android.util.Log;

import com.zalvodor.android.flashcard.persistence.models.Server;

import java.util.List;

public class ServerRepository {

    private static final String TAG = "ServerRepository";

    /**
     * Every task uses this database, but it is handed to each task as the first execute argument
     * rather than held by the static nested classes.
     */
    private final VocabularyTrainerDataBase dataBase;

    public ServerRepository(VocabularyTrainerDataBase dataBase) {
        this.dataBase = dataBase;
    }

    /**
     * The database must come first and the server second in the execute arguments, matching the
     * casts in InsertAsyncTask. The callback gets the value the DAO insert returns, so a returned
     * 5 calls onSuccess(5).
     */
    public void insert(Server server, DatabaseOperationCallback<Long> callback) {
        new InsertAsyncTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                dataBase, server);
    }

    public void update(Server server, DatabaseOperationCallback<Long> callback) {
        new UpdateAsyncTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                dataBase, server);
    }

    /**
     * onFailed is called both when the DAO returns null and when the query throws, so callers
     * cannot tell those two cases apart.
     */
    public void getServerById(long serverId, DatabaseOperationCallback<Server> callback) {
        new GetServerByIdAsyncTask(serverId, callback).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, dataBase);
    }

    public void deleteServerById(long serverId, DatabaseOperationCallback<Long> callback) {
        new DeleteByIdAsyncTask(serverId, callback).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, dataBase);
    }

    /**
     * Runs on the calling thread and returns the DAO's LiveData directly, with no callback
     * involved.
     */
    public LiveData<List<Server>> getAllServers() {
        return dataBase.getServerDao().getAllServers();
    }

    /**
     * Static, so it holds no reference to the repository. Its only state is the callback.
     */
    private static class InsertAsyncTask extends AsyncTask<Object, Void, Long> {

        private final DatabaseOperationCallback<Long> callback;

        InsertAsyncTask(DatabaseOperationCallback<Long> callback) {
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {

                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                Server server = (Server) objects[1];

                return dataBase.getServerDao().insert(server);
            }catch (Exception ex) {
                Log.e(TAG, "insert server exception", ex);
                // 0 signals failure to onPostExecute, which treats any result of 0 or below as
                // failed.
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            // A non-positive value from the DAO leads to onFailed, not only the 0 from the catch
            // block.
            if (result > 0) {
                callback.onSuccess(result);
            }else {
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

                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                Server server = (Server) objects[1];

                dataBase.getServerDao().update(server);
                // Reports the server's id whenever update returns without throwing. The value is
                // not a count of changed rows.
                return server.getId();
            }catch (Exception ex) {
                Log.e(TAG, "update server exception", ex);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            // A server whose id is 0 or negative ends in onFailed even when the update did not
            // throw, because its id is the result checked here.
            if (result > 0) {
                callback.onSuccess(result);
            }else {
                callback.onFailed();
            }
        }
    }

    private static class GetServerByIdAsyncTask extends AsyncTask<Object, Void, Server> {

        /**
         * Comes through the constructor, unlike the database, which arrives as the execute
         * argument.
         */
        private final long serverId;
        private final DatabaseOperationCallback<Server> callback;

        GetServerByIdAsyncTask(long serverId,
                               DatabaseOperationCallback<Server> callback) {
            this.serverId = serverId;
            this.callback = callback;
        }

        @Override
        protected Server doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                return dataBase.getServerDao().getServerById(serverId);
            }catch (Exception ex) {
                Log.e(TAG, "getServerById server exception", ex);
                // Null makes onPostExecute call onFailed, the same as a null result from the DAO.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Server result) {
            super.onPostExecute(result);
            if (result != null) {
                callback.onSuccess(result);
            }else {
                callback.onFailed();
            }
        }
    }

    private static class DeleteByIdAsyncTask extends AsyncTask<Object, Void, Long> {

        private final long serverId;
        private final DatabaseOperationCallback<Long> callback;

        DeleteByIdAsyncTask(long serverId,
                            DatabaseOperationCallback<Long> callback) {
            this.serverId = serverId;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... objects) {
            try {
                VocabularyTrainerDataBase dataBase = (VocabularyTrainerDataBase) objects[0];
                dataBase.getServerDao().deleteServerById(serverId);
                // 1 means no exception was thrown, not that a row was deleted.
                return 1L;
            }catch (Exception ex) {
                Log.e(TAG, "deleteServerById server exception", ex);
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            // Only the 0 from the catch block can fail this check.
            if (result > 0) {
                callback.onSuccess(result);
            }else {
                callback.onFailed();
            }
        }
    }
}
