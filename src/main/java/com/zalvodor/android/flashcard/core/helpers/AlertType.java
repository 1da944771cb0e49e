package com.zalvodor.android.flashcard.core.helpers;

/**
 * Type of alert
 */
public enum AlertType {
    /**
     * info
     */
    INFO,
    /**
     * success
     */
    SUCCESS,
    /**
     * warning
     */
    WARNING,
    /**
     * error
     */
    ERROR
}
