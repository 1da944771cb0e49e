/*
 * Room DAO for per-trainer configuration rows, adding a lookup by trainer to the inherited CrudDao
 * operations.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

import java.util.List;

@Dao
public interface TrainerConfigurationDao extends CrudDao<TrainerConfiguration> {
    /**
     * Returns an empty list when the trainer has no rows.
     */
    @Query("SELECT * FROM trainer_configs WHERE trainer_id=:trainerId")
    List<TrainerConfiguration> getTrainerConfigurations(long trainerId);
}
