/*
 * Signs the user in with Google and lists and downloads spreadsheets from their Drive for the
 * trainer import. configureGoogleSignIn must run before doSignIn or doSignOut, and initDrive
 * before getFiles or readFile, because each of these uses a field that those calls set. Each Drive
 * request runs in an AsyncTask on the thread pool. The task keeps its result in its own fields and
 * hands it to the callback in onPostExecute, on the main thread. Failures are logged and turned
 * into a StorageProviderError by toStorageProviderError.
 */
package com.zalvodor.android.flashcard.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.util.IOUtils;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.models.FileInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Google sign-in and the files of the user's Google Drive: folders and .xls/.xlsx/.ods files,
 * through the Drive v3 client. The Drive address is the "drive_root_url" preference, Drive's own
 * by default.
 */
public class GoogleApiClientServiceProvider implements StorageProvider {

    private static final String TAG = "GoogleApiClientService";
    public static final String DRIVE_ROOT_URL_KEY = "drive_root_url";
    /**
     * The request code that comes back to the activity with the sign-in result, so the caller can
     * match that result to this request.
     */
    public static final int SIGN_IN_REQUEST = 591;
    private static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";

    private GoogleSignInClient googleSignInClient;
    /**
     * Null until initDrive runs; getFiles and readFile pass it unchanged to their tasks as the
     * single execute argument.
     */
    private Drive drive;

    public void configureGoogleSignIn(Activity activity) {
        googleSignInClient = GoogleSignIn.getClient(activity);
    }

    public GoogleSignInAccount getLastSignedInAccount(Activity activity) {
        return GoogleSignIn.getLastSignedInAccount(activity);
    }

    public void doSignIn(Activity activity) {
        activity.startActivityForResult(googleSignInClient.getSignInIntent(), SIGN_IN_REQUEST);
    }

    /**
     * The account the sign-in screen returned, or null when the user cancelled.
     */
    public GoogleSignInAccount getGoogleSignInAccount(Context context, Intent data) {
        return GoogleSignIn.getSignedInAccountFromIntent(context, data);
    }

    public void initDrive(Context context) {
        // Reading the root URL from preferences lets the Drive client be pointed at another
        // server; with no stored value it uses the library's default Drive address.
        String rootUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(DRIVE_ROOT_URL_KEY, Drive.DEFAULT_ROOT_URL);
        drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(rootUrl)
                .setApplicationName(context.getString(R.string.app_name))
                .build();
    }

    public void doSignOut(final GoogleApiClientServiceCallBack callBack) {
        googleSignInClient.signOut(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    @Override
    public void getFiles(FileInfo parentFolder, GetFilesListCallBack callBack) {
        // A null folder lists the top level, through Drive's "root" alias for the user's My Drive.
        String parentId = parentFolder == null ? "root" : parentFolder.getId();
        // THREAD_POOL_EXECUTOR lets a listing and a download run at the same time, which plain
        // execute(), running tasks one by one, would not.
        new GetFilesAsyncTask(parentId, callBack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, drive);
    }

    @Override
    public void readFile(FileInfo fileInfo, ReadFileCallBack callBack) {
        new ReadFileAsyncTask(fileInfo.getId(), callBack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, drive);
    }

    /**
     * Maps an UnknownHostException to UNKNOWN_HOST and an HTTP 401 or 403 to UNAUTHORIZED.
     * Anything else, such as a 404 or a JSON error, becomes UNKNOWN_ERROR.
     */
    private static StorageProviderError toStorageProviderError(Exception e) {
        if (e instanceof UnknownHostException) {
            return StorageProviderError.UNKNOWN_HOST;
        } else if (e instanceof HttpResponseException &&
                (((HttpResponseException) e).getStatusCode() == 401 || ((HttpResponseException) e).getStatusCode() == 403)) {
            return StorageProviderError.UNAUTHORIZED;
        }
        return StorageProviderError.UNKNOWN_ERROR;
    }

    private static class GetFilesAsyncTask extends AsyncTask<Drive, Void, StorageProviderError> {

        /**
         * Filled on the worker thread and read in onPostExecute, which AsyncTask always runs after
         * doInBackground returns.
         */
        private final List<FileInfo> files = new ArrayList<>();
        private final String parentId;
        private final GetFilesListCallBack callBack;

        GetFilesAsyncTask(String parentId, GetFilesListCallBack callBack) {
            this.parentId = parentId;
            this.callBack = callBack;
        }

        @Override
        protected StorageProviderError doInBackground(Drive... params) {
            try {
                // The query keeps direct children of parentId that are not trashed, and the fields
                // mask asks only for the three fields read below.
                List<File> driveFiles = params[0].files().list()
                        .setQ("'" + parentId + "' in parents and trashed = false")
                        .setFields("files(id, name, mimeType)")
                        .execute().getFiles();
                for (File file : driveFiles) {
                    // Folders are kept whatever their name. Files are kept only if the extension
                    // is supported, so "Deck.XLSX" is kept and "notes.txt" is dropped.
                    boolean isFolder = FOLDER_MIME_TYPE.equals(file.getMimeType());
                    if (isFolder || StorageProvider.isSupportedFileFormat(file.getName())) {
                        files.add(new FileInfo(file.getId(), file.getName(), file.getMimeType(), isFolder));
                    }
                }
                // A null result means success; onPostExecute picks the callback from it.
                return null;
            } catch (Exception e) {
                Log.e(TAG, "getFiles Error", e);
                return toStorageProviderError(e);
            }
        }

        @Override
        protected void onPostExecute(StorageProviderError error) {
            if (error == null) {
                callBack.onSuccess(files);
            } else {
                callBack.onError(error);
            }
        }
    }

    private static class ReadFileAsyncTask extends AsyncTask<Drive, Integer, StorageProviderError> {

        private final String fileId;
        private final ReadFileCallBack callBack;
        /**
         * Set only when the whole stream has been read; onPostExecute reads it only when no error
         * was returned.
         */
        private byte[] fileData;

        ReadFileAsyncTask(String fileId, ReadFileCallBack callBack) {
            this.fileId = fileId;
            this.callBack = callBack;
        }

        @Override
        protected StorageProviderError doInBackground(Drive... params) {
            // try-with-resources closes the download stream whether the read succeeds or fails.
            try (InputStream response = params[0].files().get(fileId).executeMediaAsInputStream()) {
                // Progress is coarse: 50 once the stream is open and 100 once it is fully read,
                // with no byte counts.
                publishProgress(50);
                fileData = IOUtils.toByteArray(response);
                publishProgress(100);
                return null;
            } catch (IOException e) {
                Log.e(TAG, "readFile Error", e);
                return toStorageProviderError(e);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the callback can update views.
            callBack.onDownloadProgress(values[0]);
        }

        @Override
        protected void onPostExecute(StorageProviderError error) {
            if (error == null) {
                callBack.onSuccess(fileData);
            } else {
                callBack.onError(error);
            }
        }
    }

    public interface GoogleApiClientServiceCallBack {
        void onSuccess();
    }
}
