/*
 * Lists the four training modes: initial, box, auto and reading.
 */
package com.zalvodor.android.flashcard.models;

public enum TrainingMode {
    INITIAL_MODE,
    BOX_MODE,
    AUTO_MODE,
    READING_MODE
}
