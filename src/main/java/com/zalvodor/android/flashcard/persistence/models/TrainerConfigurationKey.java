/*
 * Names the settings stored in trainer_configs, one row per key and trainer.
 */
package com.zalvodor.android.flashcard.persistence.models;

public enum TrainerConfigurationKey {
    PATH,
    FILE_NAME,
    MIME_TYPE,
    SHEET,
    COLUMNS_A,
    ADDITIONS_A,
    COLUMNS_B,
    ADDITIONS_B,
    FIRST_ROW_IS_TITLE
}
