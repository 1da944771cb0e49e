/*
 * Reads and writes rows of the learning_progress table, each holding a trainer id, card id,
 * direction, current box number and last learning time, on behalf of the LearningProgressDao
 * interface. The constructor builds reusable insert, delete and update adapters plus two shared
 * SQL statements, all tied to the one RoomDatabase it is given. Each write method wraps its
 * statement in a transaction and marks it successful before ending it, so a thrown exception rolls
 * the change back. Read methods bind their arguments into a pooled query, map each cursor row into
 * a fresh LearningProgress through CustomTypesConverterProvider, and close the cursor and release
 * the query when done.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zalvodor.android.flashcard.persistence.models.LearningProgress;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class LearningProgressDao_TrainerBackupDataBase_Impl implements LearningProgressDao {
  /**
   * Database that owns every statement below and supplies the transactions and cursors each method
   * uses.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole LearningProgress row; its OR REPLACE clause makes SQLite delete any row that
   * conflicts on a unique constraint before inserting, so inserting an existing key overwrites it
   * instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLearningProgress;

  /**
   * Deletes the row matched by the entity's trainer id, card id and converted direction; the other
   * fields of the entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLearningProgress;

  /**
   * Rewrites all five columns of the row located by the entity's own key columns.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLearningProgress;

  /**
   * Shared statement that resets every card of one trainer to box 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTrainingProgress;

  /**
   * Shared statement that deletes one row by raw key values rather than by entity.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLearningProgress;

  public LearningProgressDao_TrainerBackupDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the SQL fixes the bind positions below: 1 trainer_id, 2 card_id, 3
    // direction, 4 current_box_number, 5 last_learning_time.
    this.__insertionAdapterOfLearningProgress = new EntityInsertionAdapter<LearningProgress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `learning_progress`(`trainer_id`,`card_id`,`direction`,`current_box_number`,`last_learning_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningProgress value) {
        stmt.bindLong(1, value.getTrainerId());
        stmt.bindLong(2, value.getCardId());
        final Integer _tmp;
        // The converter's result is boxed and may be null, so it is tested before binding; a null
        // direction is stored as SQL NULL rather than causing an unboxing exception.
        _tmp = CustomTypesConverterProvider.learningDirectionToInteger(value.getDirection());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getCurrentBoxNumber());
        final Long _tmp_1;
        // Same null handling for the time: a null timestamp from the converter becomes SQL NULL in
        // column 5.
        _tmp_1 = CustomTypesConverterProvider.dateToTimestamp(value.getLastLearningTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfLearningProgress = new EntityDeletionOrUpdateAdapter<LearningProgress>(__db) {
      @Override
      public String createQuery() {
        // The three key columns are the only match criteria, so two entities that agree on
        // trainer, card and direction delete the same row.
        return "DELETE FROM `learning_progress` WHERE `trainer_id` = ? AND `card_id` = ? AND `direction` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningProgress value) {
        stmt.bindLong(1, value.getTrainerId());
        stmt.bindLong(2, value.getCardId());
        final Integer _tmp;
        _tmp = CustomTypesConverterProvider.learningDirectionToInteger(value.getDirection());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__updateAdapterOfLearningProgress = new EntityDeletionOrUpdateAdapter<LearningProgress>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 5 are the new values and 6 to 8 the WHERE key; both come from the same
        // entity, so the key columns are rewritten to the values they already had and this
        // statement cannot move a row to a different key.
        return "UPDATE OR REPLACE `learning_progress` SET `trainer_id` = ?,`card_id` = ?,`direction` = ?,`current_box_number` = ?,`last_learning_time` = ? WHERE `trainer_id` = ? AND `card_id` = ? AND `direction` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningProgress value) {
        stmt.bindLong(1, value.getTrainerId());
        stmt.bindLong(2, value.getCardId());
        final Integer _tmp;
        _tmp = CustomTypesConverterProvider.learningDirectionToInteger(value.getDirection());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getCurrentBoxNumber());
        final Long _tmp_1;
        _tmp_1 = CustomTypesConverterProvider.dateToTimestamp(value.getLastLearningTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // Key for the WHERE clause; for example trainer 5, card 12, direction 0 updates only the
        // row whose key is (5, 12, 0).
        stmt.bindLong(6, value.getTrainerId());
        stmt.bindLong(7, value.getCardId());
        final Integer _tmp_2;
        // Direction is converted a second time for the WHERE clause, with the same null check, so
        // positions 3 and 8 always carry the same value.
        _tmp_2 = CustomTypesConverterProvider.learningDirectionToInteger(value.getDirection());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfClearTrainingProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only current_box_number changes; last_learning_time and every other trainer's rows stay
        // untouched.
        final String _query = "UPDATE learning_progress SET current_box_number=1 WHERE trainer_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLearningProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Direction is compared as a plain integer here, unlike the entity adapters, which pass it
        // through the converter first.
        final String _query = "DELETE FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LearningProgress learningProgress) {
    __db.beginTransaction();
    try {
      // Runs inside the transaction begun above; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back.
      long _result = __insertionAdapterOfLearningProgress.insertAndReturnId(learningProgress);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LearningProgress learningProgress) {
    __db.beginTransaction();
    try {
      // A row that matches nothing is not an error; the transaction still commits with no change.
      __deletionAdapterOfLearningProgress.handle(learningProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LearningProgress learningProgress) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLearningProgress.handle(learningProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTrainingProgress(long trainerId) {
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns to the pool even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTrainingProgress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, trainerId);
      // Affects every row of the trainer in one statement; a trainer with no rows simply changes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTrainingProgress.release(_stmt);
    }
  }

  @Override
  public void deleteLearningProgress(long trainerId, long cardId, int direction) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLearningProgress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, trainerId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cardId);
      _argIndex = 3;
      // The int direction is bound as given without conversion, so callers must pass the integer
      // form that is stored in the column.
      _stmt.bindLong(_argIndex, direction);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLearningProgress.release(_stmt);
    }
  }

  @Override
  public LearningProgress getLearningProgress(long trainerId, long cardId, int direction) {
    final String _sql = "SELECT * FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=?";
    // The argument count of 3 matches the three placeholders; acquiring it with a different count
    // would leave placeholders unbound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cardId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, direction);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfCurrentBoxNumber = _cursor.getColumnIndexOrThrow("current_box_number");
      final int _cursorIndexOfLastLearningTime = _cursor.getColumnIndexOrThrow("last_learning_time");
      final LearningProgress _result;
      // Only the first row is read; if the key matches nothing the method returns null, so callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new LearningProgress();
        _result.setTrainerId(_cursor.getLong(_cursorIndexOfTrainerId));
        _result.setCardId(_cursor.getLong(_cursorIndexOfCardId));
        // A NULL direction column is passed to the converter as null rather than read with getInt,
        // which would turn it into 0.
        _result.setDirection(CustomTypesConverterProvider.learningDirectionFromInteger(_cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getInt(_cursorIndexOfDirection)));
        _result.setCurrentBoxNumber(_cursor.getInt(_cursorIndexOfCurrentBoxNumber));
        _result.setLastLearningTime(CustomTypesConverterProvider.dateFromTimestamp(_cursor.isNull(_cursorIndexOfLastLearningTime) ? null : _cursor.getLong(_cursorIndexOfLastLearningTime)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor is closed before the query is released to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LearningProgress> getTrainerAllLearningProgress(long trainerId) {
    final String _sql = "SELECT * FROM learning_progress WHERE trainer_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfCurrentBoxNumber = _cursor.getColumnIndexOrThrow("current_box_number");
      final int _cursorIndexOfLastLearningTime = _cursor.getColumnIndexOrThrow("last_learning_time");
      // Sized from getCount so the list does not grow while it is filled; an empty result gives an
      // empty list, never null.
      final List<LearningProgress> _result = new ArrayList<LearningProgress>(_cursor.getCount());
      // moveToNext starts before the first row, so every matching row, including the first, is
      // read.
      while(_cursor.moveToNext()) {
        final LearningProgress _item;
        _item = new LearningProgress();
        _item.setTrainerId(_cursor.getLong(_cursorIndexOfTrainerId));
        _item.setCardId(_cursor.getLong(_cursorIndexOfCardId));
        _item.setDirection(CustomTypesConverterProvider.learningDirectionFromInteger(_cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getInt(_cursorIndexOfDirection)));
        _item.setCurrentBoxNumber(_cursor.getInt(_cursorIndexOfCurrentBoxNumber));
        _item.setLastLearningTime(CustomTypesConverterProvider.dateFromTimestamp(_cursor.isNull(_cursorIndexOfLastLearningTime) ? null : _cursor.getLong(_cursorIndexOfLastLearningTime)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LearningProgress> getCardCurrentBoxNumbers(long trainerId, long cardId) {
    // Two SELECTs joined by UNION fetch direction 0 and direction 1 for one card; rows with any
    // other direction value are excluded. UNION drops duplicates, but rows from the two halves
    // differ in direction, so nothing is lost; at most one row per direction per key is expected.
    final String _sql = "SELECT * FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=0 UNION SELECT * FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=1";
    // Four placeholders: trainer and card are bound once for each half of the UNION.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cardId);
    _argIndex = 3;
    // Positions 3 and 4 repeat the values at 1 and 2, because each SELECT in the UNION has its own
    // pair of placeholders.
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, cardId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfCurrentBoxNumber = _cursor.getColumnIndexOrThrow("current_box_number");
      final int _cursorIndexOfLastLearningTime = _cursor.getColumnIndexOrThrow("last_learning_time");
      final List<LearningProgress> _result = new ArrayList<LearningProgress>(_cursor.getCount());
      // For a card studied in one direction only, the loop yields one item; for an unstudied card
      // it yields none.
      while(_cursor.moveToNext()) {
        final LearningProgress _item;
        _item = new LearningProgress();
        _item.setTrainerId(_cursor.getLong(_cursorIndexOfTrainerId));
        _item.setCardId(_cursor.getLong(_cursorIndexOfCardId));
        _item.setDirection(CustomTypesConverterProvider.learningDirectionFromInteger(_cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getInt(_cursorIndexOfDirection)));
        _item.setCurrentBoxNumber(_cursor.getInt(_cursorIndexOfCurrentBoxNumber));
        _item.setLastLearningTime(CustomTypesConverterProvider.dateFromTimestamp(_cursor.isNull(_cursorIndexOfLastLearningTime) ? null : _cursor.getLong(_cursorIndexOfLastLearningTime)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup mirrors the other reads: close the cursor, then return the query to the shared
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
