/*
 * Generic Room insert, delete and update shared by the entity DAOs. Insert returns the row id, and
 * REPLACE makes a conflicting insert overwrite the existing row.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

public interface CrudDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T record);

    @Delete
    void delete(T record);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(T record);
}
