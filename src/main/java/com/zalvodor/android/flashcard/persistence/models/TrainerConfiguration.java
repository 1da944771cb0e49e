/*
 * Defines trainer_configs, a key-value table of per-trainer settings. The composite primary key of
 * key and trainer_id allows one value per TrainerConfigurationKey per trainer. Rows are deleted
 * together with their trainer.
 */
package com.zalvodor.android.flashcard.persistence.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

@Entity(
        tableName = "trainer_configs",
        primaryKeys = {
                "key",
                "trainer_id"
        },
        foreignKeys = @ForeignKey(
                entity = Trainer.class,
                parentColumns = "id",
                childColumns = "trainer_id",
                onDelete = ForeignKey.CASCADE
        ),
        indices = {
            @Index(value = "trainer_id")
        }
)
public class TrainerConfiguration {

    // Part of the composite primary key, so it must be non-null.
    @ColumnInfo(name = "key")
    @NonNull
    private TrainerConfigurationKey key;

    // The two-argument constructor leaves this at 0, so callers call setTrainerId before inserting
    // to satisfy the foreign key.
    @ColumnInfo(name = "trainer_id")
    private long trainerId;

    // Every value is kept as text whatever its key, for example FIRST_ROW_IS_TITLE too. Turning it
    // into another type is left to whoever reads it.
    @ColumnInfo(name = "value")
    @NonNull
    private String value;

    public TrainerConfiguration() {
    }

    @Ignore
    public TrainerConfiguration(@NonNull TrainerConfigurationKey key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    public TrainerConfigurationKey getKey() {
        return key;
    }

    public void setKey(@NonNull TrainerConfigurationKey key) {
        this.key = key;
    }

    public long getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(long trainerId) {
        this.trainerId = trainerId;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public void setValue(@NonNull String value) {
        this.value = value;
    }
}
