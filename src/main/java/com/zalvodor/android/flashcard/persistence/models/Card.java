/*
 * Defines the Room entity for the cards table, with one row per flashcard. Each row holds two
 * required sides, optional addition text for each side, edit and create timestamps, a source type
 * and an optional server link. Each card belongs to a trainer through trainer_id. Deleting that
 * trainer deletes its cards, while deleting the referenced server only clears server_id. The six
 * indices cover both foreign keys and the four text columns. Room builds instances through the
 * no-argument constructor and setters, while app code uses the shorter constructor.
 */
package com.zalvodor.android.flashcard.persistence.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.Date;

@Entity(
        tableName = "cards",
        foreignKeys = {
                @ForeignKey(
                        entity = Trainer.class,
                        parentColumns = "id",
                        childColumns = "trainer_id",
                        onDelete = ForeignKey.CASCADE
                ),
                @ForeignKey(
                        entity = Server.class,
                        parentColumns = "id",
                        childColumns = "server_id",
                        onDelete = ForeignKey.SET_NULL
                )
        },
        indices = {
                @Index(value = "trainer_id"),
                @Index(value = "server_id"),
                @Index(value = "side_a"),
                @Index(value = "addition_side_a"),
                @Index(value = "side_b"),
                @Index(value = "addition_side_b")
        }
)
public class Card {

    // With autoGenerate, an id of 0 counts as unset on insert, and SQLite assigns the next rowid.
    @PrimaryKey(autoGenerate = true)
    private long id;

    // Must match an id in trainers for the foreign key to hold on insert or update.
    @ColumnInfo(name = "trainer_id")
    private long trainerId;

    @ColumnInfo(name = "side_a")
    @NonNull
    private String sideA;

    // Nullable, unlike sideA, so a card may have no addition text for either side.
    @ColumnInfo(name = "addition_side_a")
    private String additionSideA;

    @ColumnInfo(name = "side_b")
    @NonNull
    private String sideB;

    @ColumnInfo(name = "addition_side_b")
    private String additionSideB;

    // Non-null like createTime, so both timestamps must be filled before the row is written.
    @ColumnInfo(name = "edit_time")
    @NonNull
    private java.util.Date editTime;

    @ColumnInfo(name = "create_time")
    @NonNull
    private java.util.Date createTime;

    @ColumnInfo(name = "source_type")
    @NonNull
    private SourceType sourceType;

    // A boxed Long so the column can hold NULL, which ON DELETE SET_NULL writes when the
    // referenced server row is deleted.
    @ColumnInfo(name = "server_id")
    private Long serverId;

    public Card() {
    }

    // Leaves id at 0 so insert generates it. editTime and createTime stay null and must be set
    // before insert, because their columns are non-null.
    @Ignore
    public Card(long trainerId, @NonNull String sideA, @NonNull String sideB, @NonNull SourceType sourceType) {
        this.trainerId = trainerId;
        this.sideA = sideA;
        this.sideB = sideB;
        this.sourceType = sourceType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(long trainerId) {
        this.trainerId = trainerId;
    }

    @NonNull
    public String getSideA() {
        return sideA;
    }

    public void setSideA(@NonNull String sideA) {
        this.sideA = sideA;
    }

    public String getAdditionSideA() {
        return additionSideA;
    }

    public void setAdditionSideA(String additionSideA) {
        this.additionSideA = additionSideA;
    }

    @NonNull
    public String getSideB() {
        return sideB;
    }

    public void setSideB(@NonNull String sideB) {
        this.sideB = sideB;
    }

    public String getAdditionSideB() {
        return additionSideB;
    }

    public void setAdditionSideB(String additionSideB) {
        this.additionSideB = additionSideB;
    }

    @NonNull
    public Date getEditTime() {
        return editTime;
    }

    public void setEditTime(@NonNull Date editTime) {
        this.editTime = editTime;
    }

    @NonNull
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(@NonNull Date createTime) {
        this.createTime = createTime;
    }

    @NonNull
    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(@NonNull SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
