/*
 * Room DAO for the servers table that adds a live list of all servers, plus lookup and delete by
 * id, to the CrudDao operations.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.zalvodor.android.flashcard.persistence.models.Server;

import java.util.List;

@Dao
public interface ServerDao extends CrudDao<Server> {

    @Query("SELECT * FROM servers")
    LiveData<List<Server>> getAllServers();

    @Query("SELECT * FROM servers WHERE id=:id")
    Server getServerById(long id);

    @Query("DELETE FROM servers WHERE id=:id")
    void deleteServerById(long id);
}
