/*
 * Defines the trainers table. Cards, learning_progress and trainer_configs rows all declare
 * CASCADE on trainer_id, so deleting a trainer deletes every row tied to it. A trainer carries a
 * required title, titles for sides A and B, optional languages for each side, timestamps, a source
 * type and an optional server link. ON DELETE SET_NULL clears that link when the server row is
 * deleted. Room fills instances via the empty constructor and setters. App code uses the
 * four-argument constructor and sets the remaining fields before insert.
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
        tableName = "trainers",
        foreignKeys =
        @ForeignKey(
                entity = Server.class,
                parentColumns = "id",
                childColumns = "server_id",
                onDelete = ForeignKey.SET_NULL
        ),
        indices = {
                @Index(value = "server_id")
        }
)
public class Trainer {

    @PrimaryKey(autoGenerate = true)
    private long id;

    // Without @ColumnInfo, the column takes the field name, title.
    @NonNull
    private String title;

    @ColumnInfo(name = "title_a")
    @NonNull
    private String titleA;

    @ColumnInfo(name = "title_b")
    @NonNull
    private String titleB;

    // Nullable, like languageB; neither side requires a language value.
    @ColumnInfo(name = "language_a")
    private String languageA;

    @ColumnInfo(name = "language_b")
    private String languageB;

    @ColumnInfo(name = "edit_time")
    @NonNull
    private Date editTime;

    @ColumnInfo(name = "create_time")
    @NonNull
    private Date createTime;

    @ColumnInfo(name = "source_type")
    @NonNull
    private SourceType sourceType;

    // A boxed Long so SET_NULL can store NULL when the referenced server row is deleted.
    @ColumnInfo(name = "server_id")
    private Long serverId;

    public Trainer() {
    }

    // id stays 0 so insert generates it. editTime and createTime must be set before insert, since
    // their columns are non-null.
    @Ignore
    public Trainer(@NonNull String title, @NonNull String titleA, @NonNull String titleB, @NonNull SourceType sourceType) {
        this.title = title;
        this.titleA = titleA;
        this.titleB = titleB;
        this.sourceType = sourceType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    public String getTitleA() {
        return titleA;
    }

    public void setTitleA(@NonNull String titleA) {
        this.titleA = titleA;
    }

    @NonNull
    public String getTitleB() {
        return titleB;
    }

    public void setTitleB(@NonNull String titleB) {
        this.titleB = titleB;
    }

    public String getLanguageA() {
        return languageA;
    }

    public void setLanguageA(String languageA) {
        this.languageA = languageA;
    }

    public String getLanguageB() {
        return languageB;
    }

    public void setLanguageB(String languageB) {
        this.languageB = languageB;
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
