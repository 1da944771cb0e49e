package com.thegrizzlylabs.sardineandroid;

/**
 * Stand-in for sardine-android's DavResource: one entry of a WebDAV listing.
 */
public class DavResource {

    private final String contentType;
    private final String name;
    private final String path;

    public DavResource(String contentType, String name, String path) {
        this.contentType = contentType;
        this.name = name;
        this.path = path;
    }

    /**
     * "httpd/unix-directory" for a folder.
     */
    public String getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    /**
     * The path on the server, as the listing gives it.
     */
    public String getPath() {
        return path;
    }
}
