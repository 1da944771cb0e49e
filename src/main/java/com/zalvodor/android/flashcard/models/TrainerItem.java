package com.zalvodor.android.flashcard.models;

import java.util.Date;

/**
 * One row of the trainer list: Room fills it from the query aliases id, title, editTime and
 * itemsCount (the trainer's card count).
 */
public class TrainerItem {
    private long id;
    private String title;
    private Date editTime;
    private Long itemsCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getEditTime() {
        return editTime;
    }

    public void setEditTime(Date editTime) {
        this.editTime = editTime;
    }

    public Long getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(Long itemsCount) {
        this.itemsCount = itemsCount;
    }
}
