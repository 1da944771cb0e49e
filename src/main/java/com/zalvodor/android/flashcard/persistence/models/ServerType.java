/*
 * Holds one constant, WEB_DAV, naming a kind of server.
 */
package com.zalvodor.android.flashcard.persistence.models;

public enum ServerType {
    WEB_DAV
}
