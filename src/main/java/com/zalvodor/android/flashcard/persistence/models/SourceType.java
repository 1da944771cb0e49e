/*
 * Four values stored in the non-null source_type column of both cards and trainers.
 */
package com.zalvodor.android.flashcard.persistence.models;

public enum SourceType {
    LOCAL, WEB_DAV, GOOGLE, MANUAL
}
