/*
 * Names a card side, the addition to either side, or no use at all.
 */
package com.zalvodor.android.flashcard.models;

public enum CardSide {
    SIDE_A,
    SIDE_B,
    ADDITION_OF_SIDE_A,
    ADDITION_OF_SIDE_B,
    NOT_USED,
}
