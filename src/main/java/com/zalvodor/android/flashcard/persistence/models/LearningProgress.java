/*
 * Defines the learning_progress table, which stores a box number and a last learning time for a
 * card in one direction. The composite primary key of trainer_id, card_id and direction allows one
 * row per trainer, card and direction. With the two LearningDirection values, a card has at most
 * two rows under a given trainer. Rows are deleted automatically when either the parent trainer or
 * the card is deleted, since both foreign keys cascade.
 */
package com.zalvodor.android.flashcard.persistence.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import java.util.Date;

@Entity(
        tableName = "learning_progress",
        primaryKeys = {
                "trainer_id",
                "card_id",
                "direction"
        },
        foreignKeys = {
                @ForeignKey(
                        entity = Trainer.class,
                        parentColumns = "id",
                        childColumns = "trainer_id",
                        onDelete = ForeignKey.CASCADE
                ),
                @ForeignKey(
                        entity = Card.class,
                        parentColumns = "id",
                        childColumns = "card_id",
                        onDelete = ForeignKey.CASCADE
                )
        },
        indices = {
                @Index(value = "trainer_id"),
                @Index(value = "card_id")
        }
)
public class LearningProgress {

    // Must match an id in trainers. Together with card_id and direction, it forms the primary key,
    // so no separate id column exists.
    @ColumnInfo(name = "trainer_id")
    private long trainerId;

    @ColumnInfo(name = "card_id")
    private long cardId;

    // Part of the composite primary key, so it must be non-null, as Room requires for primary key
    // fields.
    @ColumnInfo(name = "direction")
    @NonNull
    private LearningDirection direction;

    // Stored as given; this class checks no bounds on the number.
    @ColumnInfo(name = "current_box_number")
    private int currentBoxNumber;

    @ColumnInfo(name = "last_learning_time")
    @NonNull
    private java.util.Date lastLearningTime;

    public LearningProgress() {
    }


    // Sets all five columns, so the row can be inserted without any further setter calls.
    @Ignore
    public LearningProgress(long trainerId, long cardId, @NonNull LearningDirection direction, int currentBoxNumber, @NonNull Date lastLearningTime) {
        this.trainerId = trainerId;
        this.cardId = cardId;
        this.direction = direction;
        this.currentBoxNumber = currentBoxNumber;
        this.lastLearningTime = lastLearningTime;
    }

    public long getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(long trainerId) {
        this.trainerId = trainerId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    @NonNull
    public LearningDirection getDirection() {
        return direction;
    }

    public void setDirection(@NonNull LearningDirection direction) {
        this.direction = direction;
    }

    public int getCurrentBoxNumber() {
        return currentBoxNumber;
    }

    public void setCurrentBoxNumber(int currentBoxNumber) {
        this.currentBoxNumber = currentBoxNumber;
    }

    @NonNull
    public Date getLastLearningTime() {
        return lastLearningTime;
    }

    public void setLastLearningTime(@NonNull Date lastLearningTime) {
        this.lastLearningTime = lastLearningTime;
    }
}
