/*
 * Enumerates the two account kinds the app knows: Google and WebDAV.
 */
package com.zalvodor.android.flashcard.models;

public enum AccountType {
    GOOGLE,
    WEB_DAV
}
