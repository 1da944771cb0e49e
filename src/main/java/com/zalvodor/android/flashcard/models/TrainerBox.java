/*
 * Mutable holder pairing a box number with the count of cards in that box. Both fields are boxed
 * types and stay null until they are set.
 */
package com.zalvodor.android.flashcard.models;

public class TrainerBox {
    private Integer boxNumber;
    private Long cardsCount;

    public Integer getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(Integer boxNumber) {
        this.boxNumber = boxNumber;
    }

    public Long getCardsCount() {
        return cardsCount;
    }

    public void setCardsCount(Long cardsCount) {
        this.cardsCount = cardsCount;
    }
}
