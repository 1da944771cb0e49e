package com.zalvodor.android.flashcard.services;

import android.content.Intent;

import com.google.common.io.Files;

import com.zalvodor.android.flashcard.models.FileInfo;

import java.util.List;

/**
 * A place trainers are imported from: it lists a folder and reads a file. Callbacks arrive on the
 * main thread.
 */
public interface StorageProvider {

    /**
     * Lists the folders and the supported spreadsheet files in a folder; null is the root.
     */
    void getFiles(FileInfo parentFolder, GetFilesListCallBack callBack);

    void readFile(FileInfo fileInfo, ReadFileCallBack callBack);

    /**
     * The spreadsheet files trainers are imported from: .xls, .xlsx and .ods.
     */
    static boolean isSupportedFileFormat(String name) {

        // Lower-casing makes "Deck.XLSX" match. A name with no extension gives an empty
        // extension and is left out.
        String fileExtension = Files.getFileExtension(name).toLowerCase();

        return fileExtension.equals("xls") || fileExtension.equals("xlsx") || fileExtension.equals("ods");
    }

    enum StorageProviderError {
        UNKNOWN_HOST,
        UNAUTHORIZED,
        UNKNOWN_ERROR
    }

    interface GetFilesListCallBack {
        void onSuccess(List<FileInfo> items);

        /**
         * The user must grant access first; start the intent for a result.
         */
        void onNeedAuthorization(Intent intent);

        void onError(StorageProviderError error);
    }

    interface ReadFileCallBack {
        void onSuccess(byte[] data);

        void onDownloadProgress(int progress);

        void onError(StorageProviderError error);
    }
}
