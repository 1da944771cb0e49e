/*
 * Two directions, A_TO_B and B_TO_A, each keying its own learning_progress row for a card.
 */
package com.zalvodor.android.flashcard.persistence.models;

public enum LearningDirection {
    A_TO_B, B_TO_A
}
