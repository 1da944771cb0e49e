package com.zalvodor.android.flashcard.models;

/**
 * A file or folder of a storage provider. The id is the provider's own address of it (a WebDAV
 * path, a Drive file id); ".." stands for the parent folder.
 */
public class FileInfo {
    private final String id;
    private final String name;
    private final String mimeType;
    private final boolean isFolder;

    public FileInfo(String id, String name, String mimeType, boolean isFolder) {
        this.id = id;
        this.name = name;
        this.mimeType = mimeType;
        this.isFolder = isFolder;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isFolder() {
        return isFolder;
    }
}
