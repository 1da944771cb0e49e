/*
 * Declares Room queries over the trainers, learning_progress and cards tables, on top of the
 * CrudDao operations for Trainer. The methods that return LiveData update their observers when the
 * queried tables change. The plain methods return their result directly to the caller.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.models.TrainerItem;
import com.zalvodor.android.flashcard.persistence.models.Trainer;

import java.util.List;

@Dao
public interface TrainerDao extends CrudDao<Trainer> {

    @Query("SELECT * FROM trainers WHERE id=:trainerId")
    Trainer getTrainerById(long trainerId);

    /**
     * The LiveData runs the query again whenever the trainers table changes. It holds null while
     * no trainer has this id.
     */
    @Query("SELECT * FROM trainers WHERE id=:trainerId")
    LiveData<Trainer> findTrainerById(long trainerId);

    /**
     * Per direction
     **/
    @Query("SELECT current_box_number AS boxNumber, COUNT(current_box_number) AS cardsCount FROM learning_progress WHERE trainer_id=:trainerId AND direction=:learningDirection GROUP BY current_box_number")
    LiveData<List<TrainerBox>> getAllTrainerBoxes(long trainerId, int learningDirection);

    /**
     * The correlated subquery counts cards for each trainer, so a trainer with no cards still
     * appears, with itemsCount 0.
     */
    @Query("SELECT A.id, A.title, A.edit_time AS editTime, (SELECT COUNT(id) FROM cards WHERE trainer_id=A.id) AS itemsCount FROM trainers A")
    LiveData<List<TrainerItem>> getAllTrainerItems();

    /**
     * The constraint is wrapped in % for a substring match, so any % or _ inside it also works as
     * a wildcard. A null constraint makes the whole pattern NULL, and then no trainer matches.
     */
    @Query("SELECT A.id, A.title, A.edit_time AS editTime, (SELECT COUNT(id) FROM cards WHERE trainer_id=A.id) AS itemsCount FROM trainers A where title like '%' || :constraint || '%'")
    LiveData<List<TrainerItem>> getFilteredTrainerItems(String constraint);

}
