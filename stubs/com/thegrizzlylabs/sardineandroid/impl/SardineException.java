package com.thegrizzlylabs.sardineandroid.impl;

import java.io.IOException;

/**
 * Stand-in for sardine-android's SardineException: an HTTP error answer of the server.
 */
public class SardineException extends IOException {

    private final int statusCode;

    public SardineException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
