/*
 * Room DAO for learning_progress rows, which queries identify by trainer, card and integer
 * direction. On top of the CrudDao writes it adds single-row lookup and removal, a trainer-wide
 * reset, and bulk reads.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.zalvodor.android.flashcard.persistence.models.LearningProgress;

import java.util.List;

@Dao
public interface LearningProgressDao extends CrudDao<LearningProgress> {

    /**
     * Returns null when no row matches. CardRepository's update relies on that to choose insert
     * over update.
     */
    @Query("SELECT * FROM learning_progress WHERE trainer_id=:trainerId AND card_id=:cardId AND direction=:learningDirection")
    LearningProgress getLearningProgress(long trainerId, long cardId, int learningDirection);

    @Query("DELETE FROM learning_progress WHERE trainer_id=:trainerId AND card_id=:cardId AND direction=:learningDirection")
    void deleteLearningProgress(long trainerId, long cardId, int learningDirection);

    /**
     * Moves every card of the trainer back to box 1 in both directions and leaves last learning
     * times untouched.
     */
    @Query("UPDATE learning_progress SET current_box_number=1 WHERE trainer_id=:trainerId")
    void clearTrainingProgress(long trainerId);

    /**
     * Reads the card's rows for directions 0 and 1. UNION drops identical rows.
     */
    @Query("SELECT * FROM learning_progress WHERE trainer_id=:trainerId AND card_id=:cardId AND direction=0 UNION SELECT * FROM learning_progress WHERE trainer_id=:trainerId AND card_id=:cardId AND direction=1")
    List<LearningProgress> getCardCurrentBoxNumbers(long trainerId, long cardId);

    @Query("SELECT * FROM learning_progress WHERE trainer_id=:trainerId")
    List<LearningProgress> getTrainerAllLearningProgress(long trainerId);
}
