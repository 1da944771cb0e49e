package com.zalvodor.android.flashcard.models;

/**
 * An id with a name, shown by its name in a spinner (a workbook's sheets).
 */
public class SimpleData {
    private final long id;
    private final String name;

    public SimpleData(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
