/*
 * Runs one listing-and-reading scenario against both storage providers, WebDAV and Google Drive.
 * The scenario lists the root, opens "lists", expects only the sub-folder and the workbook, then
 * reads the workbook and checks its bytes and final progress. The Drive provider is pointed at a
 * local DriveFolderServer serving a JUnit temporary folder; its root URL is passed through a
 * default-preferences key. The WebDAV tests use the directory, URL and credentials held in
 * TestSupport. Callback results land in fields, and TestSupport.waitFor polls until one is set.
 */
package com.zalvodor.android.flashcard.services;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zalvodor.android.flashcard.TestSupport;
import com.zalvodor.android.flashcard.models.FileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import com.zalvodor.android.flashcard.FlashCardTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import drivestub.DriveFolderServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(FlashCardTestRunner.class)
public class StorageProviderTest {

    /**
     * Serves as the Drive server's root folder and is created anew for each test.
     */
    @Rule
    public TemporaryFolder driveFolder = new TemporaryFolder();

    /**
     * Both files get these bytes, so the read check compares against this array.
     */
    private final byte[] content = "a spreadsheet".getBytes(StandardCharsets.UTF_8);
    private DriveFolderServer driveServer;

    /** A folder "lists" holding a sub-folder, a workbook and a text file. */
    private void fillFolder(File root) throws Exception {
        File lists = new File(root, "lists");
        // mkdirs also creates "lists" itself, so the two file writes below have a parent folder.
        new File(lists, "more").mkdirs();
        Files.write(new File(lists, "words.xlsx").toPath(), content);
        Files.write(new File(lists, "readme.txt").toPath(), content);
    }

    @Before
    public void setUp() throws Exception {
        driveServer = new DriveFolderServer(driveFolder.getRoot(), 0);
        driveServer.start();
    }

    @After
    public void tearDown() {
        driveServer.stop();
    }

    /**
     * Keeps whichever of success or error arrives. onNeedAuthorization is ignored, which leaves
     * both fields null, so await keeps waiting.
     */
    private static class Listing implements StorageProvider.GetFilesListCallBack {
        List<FileInfo> items;
        StorageProvider.StorageProviderError error;

        @Override
        public void onSuccess(List<FileInfo> items) {
            this.items = items;
        }

        @Override
        public void onNeedAuthorization(Intent intent) {
        }

        @Override
        public void onError(StorageProvider.StorageProviderError error) {
            this.error = error;
        }

        Listing await() {
            // Either outcome ends the wait, so the caller must check which field was set.
            TestSupport.waitFor(() -> items != null || error != null);
            return this;
        }
    }

    /**
     * A null folder lists the root, as the scenario and the wrong-password test use it.
     */
    private static Listing list(StorageProvider provider, FileInfo folder) {
        Listing listing = new Listing();
        provider.getFiles(folder, listing);
        return listing.await();
    }

    private static FileInfo named(List<FileInfo> items, String name) {
        for (FileInfo item : items) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        // A missing entry fails the test with the name that was looked for.
        throw new AssertionError(name + " not listed");
    }

    private void listsFoldersAndWorkbooksAndReadsAFile(StorageProvider provider) {
        FileInfo lists = named(list(provider, null).items, "lists");
        assertEquals(true, lists.isFolder());
        List<FileInfo> items = list(provider, lists).items;
        List<String> names = new ArrayList<>();
        for (FileInfo item : items) {
            names.add(item.getName());
        }
        Collections.sort(names);
        // readme.txt must be absent, so the listing drops the text file but keeps folders and
        // .xlsx files. Names are sorted first because no listing order is assumed.
        assertEquals(Arrays.asList("more", "words.xlsx"), names);
        assertEquals(true, named(items, "more").isFolder());

        // A one-element array lets the anonymous callback store the data while the variable stays
        // final.
        final byte[][] read = new byte[1][];
        final List<Integer> progress = new ArrayList<>();
        provider.readFile(named(items, "words.xlsx"), new StorageProvider.ReadFileCallBack() {
            @Override
            public void onSuccess(byte[] data) {
                read[0] = data;
            }

            @Override
            public void onDownloadProgress(int value) {
                progress.add(value);
            }

            @Override
            public void onError(StorageProvider.StorageProviderError error) {
                throw new AssertionError(error);
            }
        });
        TestSupport.waitFor(() -> read[0] != null);
        assertArrayEquals(content, read[0]);
        // Only the last progress report is checked, and it must be 100. Earlier values may be
        // anything.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void webDavListsAFolderAndReadsAFile() throws Exception {
        // The scenario expects the listing at WEBDAV_URL to show what fillFolder wrote into
        // WEBDAV_DIR.
        fillFolder(TestSupport.WEBDAV_DIR);
        listsFoldersAndWorkbooksAndReadsAFile(new WebDavServiceProvider(TestSupport.WEBDAV_URL,
                TestSupport.WEBDAV_USER, TestSupport.WEBDAV_PASS));
    }

    @Test
    public void webDavWithAWrongPasswordIsUnauthorized() {
        Listing listing = list(new WebDavServiceProvider(TestSupport.WEBDAV_URL, TestSupport.WEBDAV_USER, "wrong"), null);
        // A wrong password must end with the UNAUTHORIZED error rather than an empty listing.
        assertEquals(StorageProvider.StorageProviderError.UNAUTHORIZED, listing.error);
    }

    @Test
    public void googleDriveListsAFolderAndReadsAFile() throws Exception {
        fillFolder(driveFolder.getRoot());
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the preference synchronously, so initDrive below reads the local
        // server's URL and not another root.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(GoogleApiClientServiceProvider.DRIVE_ROOT_URL_KEY, driveServer.getRootUrl()).commit();
        GoogleApiClientServiceProvider provider = new GoogleApiClientServiceProvider();
        provider.initDrive(context);
        listsFoldersAndWorkbooksAndReadsAFile(provider);
    }
}
