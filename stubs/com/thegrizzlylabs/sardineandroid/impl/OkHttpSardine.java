/*
 * Listed resources keep only content type, name and path here, where sardine-android's own
 * resources also hold size and modification time.
 */
package com.thegrizzlylabs.sardineandroid.impl;

import com.github.sardine.SardineFactory;
import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for sardine-android's client: hands each request on to the served WebDAV client
 * com.github.lookfirst:sardine, and its HTTP errors back as SardineException.
 */
public class OkHttpSardine implements Sardine {

    private com.github.sardine.Sardine client = SardineFactory.begin();

    @Override
    public void setCredentials(String username, String password) {
        client = SardineFactory.begin(username, password);
    }

    @Override
    public List<DavResource> list(String url) throws IOException {
        try {
            List<DavResource> resources = new ArrayList<>();
            for (com.github.sardine.DavResource resource : client.list(url)) {
                resources.add(new DavResource(resource.getContentType(), resource.getName(), resource.getPath()));
            }
            return resources;
        } catch (com.github.sardine.impl.SardineException e) {
            throw new SardineException(e.getMessage(), e.getStatusCode());
        }
    }

    @Override
    public InputStream get(String url) throws IOException {
        try {
            return client.get(url);
        } catch (com.github.sardine.impl.SardineException e) {
            throw new SardineException(e.getMessage(), e.getStatusCode());
        }
    }
}
