package com.zalvodor.android.flashcard.core.helpers;

import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Helper utils and methods for files
 */
public class FilesHelper {

    private static final String TAG = "FilesHelper";

    /**
     * All copy, zip and read loops use this 1 KB chunk size.
     */
    private static int FILE_BUFFER_SIZE = 1024;

    /**
     * Check and create directory
     *
     * @param directoryPath directory path
     * @throws IOException error with create or check exist
     */
    public static void checkAndCreateDirectory(String directoryPath) throws IOException {
        File file = new File(directoryPath);
        // mkdir creates only the last path component, so the parent must already exist. A plain
        // file at the path counts as existing and no error is raised.
        if (!file.exists()) {
            if (!file.mkdir()) {
                throw new IOException("mkdir Error:" + directoryPath);
            }
        }
    }

    /**
     * Copy file. use Files.copy from java.nio.file for api 26 and more
     *
     * @param src  src file
     * @param dest dest file
     * @throws IOException error copy
     */
    public static void copyFile(File src, File dest) throws IOException {
        // Both branches overwrite an existing dest: REPLACE_EXISTING here, and truncation by
        // FileOutputStream below. Any exception, runtime ones included, surfaces as IOException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                Log.e(TAG, "copyFile Error", e);
                throw new IOException("copyFile Error", e);
            }
        } else {
            try {
                doCopyFile(src, dest);
            } catch (Exception e) {
                Log.e(TAG, "copyFile Error", e);
                throw new IOException("copyFile Error", e);
            }
        }
    }

    private static void doCopyFile(File src, File dest) throws IOException {
        try (InputStream is = new FileInputStream(src);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[FILE_BUFFER_SIZE];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }

    /**
     * Zip files
     *
     * @param files      array of paths
     * @param targetZip  target zip file path
     * @throws IOException error zipping
     */
    public static void zipFiles(String[] files, String targetZip) throws IOException {
        try (FileOutputStream dest = new FileOutputStream(targetZip);
             ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(dest));) {
            byte data[] = new byte[FILE_BUFFER_SIZE];
            for (String tmpfile : files) {
                try (FileInputStream fis = new FileInputStream(tmpfile);
                     BufferedInputStream origin = new BufferedInputStream(fis, FILE_BUFFER_SIZE)) {
                    // Only the part after the last "/" becomes the entry name. Two paths with the
                    // same file name give a duplicate entry, and ZipOutputStream rejects that with
                    // a ZipException, which is rethrown as IOException.
                    ZipEntry entry = new ZipEntry(tmpfile.substring(tmpfile.lastIndexOf("/") + 1));
                    zipout.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, FILE_BUFFER_SIZE)) != -1) {
                        zipout.write(data, 0, count);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "zipFiles Error", e);
            throw new IOException("zipFiles Error", e);
        }
    }

    /**
     * unzipFile file
     *
     * @param zipFile        target zip file
     * @param targetLocation directory to unzipFile files
     * @throws IOException error unzipping
     */
    public static void unzipFile(String zipFile, String targetLocation) throws IOException {
        try (FileInputStream fin = new FileInputStream(zipFile)) {
            unzipFile(fin, targetLocation);
        }
    }

    /**
     * unzipFile file, the input stream is closed by this method
     *
     * @param inputStream     input file
     * @param targetLocation directory to unzipFile files
     * @throws IOException error unzipping
     */
    public static void unzipFile(InputStream inputStream, String targetLocation) throws IOException {
        try {
            checkAndCreateDirectory(targetLocation);
            // Entry names are appended straight to targetLocation, so it must end with a
            // separator for this prefix check and the output paths to line up.
            String canonicalTarget = new File(targetLocation).getCanonicalPath() + File.separator;
            try (ZipInputStream zin = new ZipInputStream(inputStream)) {
                ZipEntry ze;
                while ((ze = zin.getNextEntry()) != null) {
                    // skip entries that would be written outside of the target directory
                    if (!new File(targetLocation + ze.getName()).getCanonicalPath().startsWith(canonicalTarget)) {
                        // Such entries are skipped silently and are not reported.
                        continue;
                    }
                    if (!ze.isDirectory()) {
                        // Parent directories are not created here. A file entry extracts only if
                        // its directory entry came earlier in the archive or the directory already
                        // exists.
                        try (FileOutputStream fout = new FileOutputStream(targetLocation + ze.getName())) {
                            for (int c = zin.read(); c != -1; c = zin.read()) {
                                fout.write(c);
                            }
                        }
                        // The input stream is closed when zin closes, including on error.
                        zin.closeEntry();
                    } else {
                        checkAndCreateDirectory(targetLocation + ze.getName());
                    }

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "unzipFiles Error", e);
            throw new IOException("unzipFiles Error", e);
        }
    }

    /**
     * Read text from given file
     *
     * @param f file
     * @return file content without line breaks
     * @throws IOException error reading
     */
    public static String readTextFile(File f) throws IOException {
        StringBuilder response = new StringBuilder();
        String line;
        try (BufferedReader input = new BufferedReader(new FileReader(f))) {
            while ((line = input.readLine()) != null) {
                // readLine drops the terminators, so "a\nb" comes back as "ab". Reading uses the
                // platform default charset.
                response.append(line);
            }
            return response.toString();
        } catch (Exception e) {
            Log.e(TAG, "readTextFile Error", e);
            throw new IOException("readTextFile Error", e);
        }
    }

    /**
     * Write text to given file
     *
     * @param text text to write
     * @param file target file
     * @throws IOException error writing
     */
    public static void writeTextFile(String text, File file) throws IOException {
        // An existing file is truncated and replaced. Writing uses the platform default charset.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(text);
        } catch (Exception e) {
            Log.e(TAG, "writeTextFile Error", e);
            throw new IOException("writeTextFile Error", e);
        }
    }
}
