/*
 * Enumerates three statuses: RIGHT, WRONG and UNSURE.
 */
package com.zalvodor.android.flashcard.persistence.models;

public enum LearningProgressStatus {
    RIGHT, WRONG, UNSURE
}
