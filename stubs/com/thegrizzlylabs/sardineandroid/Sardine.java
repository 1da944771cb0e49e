package com.thegrizzlylabs.sardineandroid;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Stand-in for sardine-android's WebDAV client interface (that library is not served): the
 * members the app calls. impl.OkHttpSardine does the work through com.github.lookfirst:sardine.
 */
public interface Sardine {

    void setCredentials(String username, String password);

    /**
     * The resource at the URL and, for a folder, its children (depth 1).
     */
    List<DavResource> list(String url) throws IOException;

    InputStream get(String url) throws IOException;
}
