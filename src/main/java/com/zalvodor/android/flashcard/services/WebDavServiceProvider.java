/*
 * Lists and downloads files from a WebDAV server through the Sardine client. Each public call
 * starts an AsyncTask on the thread pool executor and passes it the one Sardine instance that was
 * given its credentials at construction. The task does the network work in the background, and
 * onPostExecute then reports to the caller's callback on the main thread. The background result is
 * an Integer: -1 means success, and any other value is the ordinal of a StorageProviderError
 * chosen from UnknownHostException, HTTP 401 or 403, or any other failure.
 */
package com.zalvodor.android.flashcard.services;

import android.os.AsyncTask;
import android.util.Log;

import com.zalvodor.android.flashcard.models.FileInfo;
import com.google.android.gms.common.util.IOUtils;
import com.google.common.io.Files;
import com.google.common.net.UrlEscapers;
import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;
import com.thegrizzlylabs.sardineandroid.impl.SardineException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class WebDavServiceProvider implements StorageProvider {

    private static final String TAG = "WebDavServiceProvider";
    private static final String CONTENT_TYPE_FOLDER = "httpd/unix-directory";

    private final String baseUrl;
    private final Sardine sardine;

    public WebDavServiceProvider(String baseUrl, String username, String password) {
        this.baseUrl = baseUrl;
        sardine = new OkHttpSardine();
        sardine.setCredentials(username, password);
    }

    @Override
    public void getFiles(FileInfo parentFolder, GetFilesListCallBack callBack) {
        // A null parent lists the root at baseUrl; otherwise the folder's id is used, which is the
        // absolute URL that GetFilesAsyncTask built for it.
        String parentPath = parentFolder == null ? baseUrl : parentFolder.getId();
        AsyncTask<Sardine, Void, Integer> task = new GetFilesAsyncTask(baseUrl, parentPath, callBack);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sardine);
    }

    @Override
    public void readFile(FileInfo fileInfo, ReadFileCallBack callBack) {
        AsyncTask<Sardine, Integer, Integer> task = new ReadFileAsyncTask(fileInfo.getId(), callBack);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sardine);
    }

    private static class GetFilesAsyncTask extends AsyncTask<Sardine, Void, Integer> {

        /**
         * Filled during doInBackground and handed to the callback only when the task returns the
         * -1 success code.
         */
        private final List<FileInfo> files = new ArrayList<>();
        private final String baseUrl;
        private final String parentId;
        private final GetFilesListCallBack callBack;

        public GetFilesAsyncTask(String baseUrl, String parentId, GetFilesListCallBack callBack) {
            this.baseUrl = baseUrl;
            this.parentId = parentId;
            this.callBack = callBack;
        }

        @Override
        protected Integer doInBackground(Sardine... params) {
            try {
                List<DavResource> davResources = params[0].list(parentId);

                // the first entry of a listing is the listed folder itself
                boolean skipFirstElement = true;
                URI baseUri = URI.create(baseUrl);

                for (DavResource res : davResources) {
                    if (skipFirstElement) {
                        skipFirstElement = false;
                        continue;
                    }

                    boolean isFolder = getIsFolder(res.getContentType());

                    if (isFolder || isSupportedFileFormat(res.getName())) {
                        // The server path is escaped and resolved against baseUrl, so an absolute
                        // path keeps only the scheme and host of baseUrl. For example, "/dav/my
                        // deck.xls" becomes "/dav/my%20deck.xls" on that host, and the result is
                        // usable later as a list or get target.
                        URI  resource = baseUri.resolve(UrlEscapers.urlFragmentEscaper().escape(res.getPath()));
                        files.add(new FileInfo(resource.toString(), res.getName(), res.getContentType(), isFolder));
                    }
                }
                // -1 is used as the success code because it can never collide with an enum
                // ordinal.
                return -1;
            } catch (Exception e) {
                Log.e(TAG, "getFiles Error", e);
                if (e instanceof UnknownHostException) {
                    return StorageProviderError.UNKNOWN_HOST.ordinal();
                } else if (e instanceof SardineException &&
                        (((SardineException) e).getStatusCode() == 401 || ((SardineException) e).getStatusCode() == 403)) {
                    return StorageProviderError.UNAUTHORIZED.ordinal();
                }
                return StorageProviderError.UNKNOWN_ERROR.ordinal();
            }
        }

        private boolean isSupportedFileFormat(String name) {

            // The extension is lower-cased, so "Deck.XLSX" matches as "xlsx". A name without a dot
            // yields an empty extension and is filtered out.
            String fileExtension = Files.getFileExtension(name).toLowerCase();

            return fileExtension.equals("xls") || fileExtension.equals("xlsx") || fileExtension.equals("ods");
        }

        private boolean getIsFolder(String contentType) {
            return contentType.equals(CONTENT_TYPE_FOLDER);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Any value other than -1 was produced from an ordinal in doInBackground.
            if (result == -1) {
                callBack.onSuccess(files);
            } else {
                // Turns the ordinal back into its StorageProviderError constant.
                callBack.onError(StorageProviderError.values()[result]);
            }
        }
    }

    private static class ReadFileAsyncTask extends AsyncTask<Sardine, Integer, Integer> {

        private final ReadFileCallBack callBack;
        private final String fileId;
        private byte[] fileData;

        public ReadFileAsyncTask(String fileId, ReadFileCallBack callBack) {
            this.fileId = fileId;
            this.callBack = callBack;
        }

        @Override
        protected Integer doInBackground(Sardine... params) {
            // Try-with-resources closes the response stream on both success and failure.
            try (InputStream response = params[0].get(fileId)) {
                // Progress is coarse: 50 once the stream is open and 100 after the whole body has
                // been read into memory.
                publishProgress(50);
                fileData = IOUtils.toByteArray(response);
                publishProgress(100);
                return -1;
            } catch (IOException e) {
                Log.e(TAG, "readFile Error", e);
                if (e instanceof UnknownHostException) {
                    return StorageProviderError.UNKNOWN_HOST.ordinal();
                } else if (e instanceof SardineException &&
                        (((SardineException) e).getStatusCode() == 401 || ((SardineException) e).getStatusCode() == 403)) {
                    return StorageProviderError.UNAUTHORIZED.ordinal();
                }
                return StorageProviderError.UNKNOWN_ERROR.ordinal();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, so the callback sees 50 and then 100.
            callBack.onDownloadProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == -1) {
                // fileData is set only on the success path, so it is read only when the result is
                // -1.
                callBack.onSuccess(fileData);
            } else {
                callBack.onError(StorageProviderError.values()[result]);
            }
        }
    }

}
