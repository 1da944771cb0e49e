/*
 * Describes one column by its index, the card side it maps to and a display title. It is a mutable
 * bean with getters and setters for all three fields.
 */
package com.zalvodor.android.flashcard.models;

public class TrainerColumn {
    private int columnIndex;
    private CardSide cardSide;
    private String title;

    /**
     * Leaves columnIndex at 0 and cardSide and title null until the setters run.
     */
    public TrainerColumn() {
    }

    public TrainerColumn(int columnIndex, CardSide cardSide, String title) {
        this.columnIndex = columnIndex;
        this.cardSide = cardSide;
        this.title = title;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public CardSide getCardSide() {
        return cardSide;
    }

    public void setCardSide(CardSide cardSide) {
        this.cardSide = cardSide;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
