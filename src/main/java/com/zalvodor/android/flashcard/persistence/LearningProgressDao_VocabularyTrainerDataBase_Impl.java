/*
 * Persists and reads learning progress rows in the learning_progress table through Room, one row
 * per trainer, card and direction. The constructor prepares three entity adapters (insert, delete
 * and update) and two shared statements, all on the same database. Each write method wraps its
 * adapter or statement in a transaction that commits only if setTransactionSuccessful was reached
 * before endTransaction. Reads bind their arguments into a pooled RoomSQLiteQuery and map each
 * cursor row into a new LearningProgress, using CustomTypesConverterProvider for the direction and
 * the timestamp. They release both the cursor and the query in finally.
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

public class LearningProgressDao_VocabularyTrainerDataBase_Impl implements LearningProgressDao {
  /**
   * Database shared by every adapter and statement; each method opens its transaction or query on
   * it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfLearningProgress;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfLearningProgress;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfLearningProgress;

  /**
   * Compiled on demand and reused between calls; each acquire must be matched by a release so the
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement preparedStmtOfClearTrainingProgress;

  private final SharedSQLiteStatement preparedStmtOfDeleteLearningProgress;

  public LearningProgressDao_VocabularyTrainerDataBase_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfLearningProgress = new EntityInsertionAdapter<LearningProgress>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a uniqueness constraint
        // replace it instead of raising an error, so insert also acts as an upsert. Placeholders 1
        // to 5 follow the column order that bind fills.
        return "INSERT OR REPLACE INTO `learning_progress`(`trainer_id`,`card_id`,`direction`,`current_box_number`,`last_learning_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningProgress value) {
        stmt.bindLong(1, value.getTrainerId());
        stmt.bindLong(2, value.getCardId());
        final Integer _tmp;
        // Direction goes through the converter; when it yields null the column gets SQL NULL
        // rather than a number, and the same pattern applies to the timestamp in slot 5.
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
      }
    };
    this.deletionAdapterOfLearningProgress = new EntityDeletionOrUpdateAdapter<LearningProgress>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on trainer_id, card_id and direction only, so the box number and time
        // of the passed object are ignored. A NULL direction matches nothing, because = NULL is
        // never true in SQL.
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
    this.updateAdapterOfLearningProgress = new EntityDeletionOrUpdateAdapter<LearningProgress>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 5 carry the new values and slots 6 to 8 the WHERE values. Bind fills both
        // from the same object, so the three matching columns are rewritten with the values they
        // already hold and only box number and time really change. OR REPLACE resolves a
        // constraint conflict by replacing the other row.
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
        // These three must repeat the values of slots 1 to 3 in the order of the WHERE clause;
        // swapping them would update a different row or none.
        stmt.bindLong(6, value.getTrainerId());
        stmt.bindLong(7, value.getCardId());
        final Integer _tmp_2;
        _tmp_2 = CustomTypesConverterProvider.learningDirectionToInteger(value.getDirection());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
      }
    };
    this.preparedStmtOfClearTrainingProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets every row of one trainer to box 1 in a single statement; last_learning_time keeps
        // its old value.
        final String _query = "UPDATE learning_progress SET current_box_number=1 WHERE trainer_id=?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteLearningProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same match as the delete adapter, but takes the raw integer direction, so callers can
        // delete without building a LearningProgress.
        final String _query = "DELETE FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LearningProgress learningProgress) {
    // The single insert runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back. The returned value is the
    // row id SQLite reports for the inserted row.
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfLearningProgress.insertAndReturnId(learningProgress);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final LearningProgress learningProgress) {
    db.beginTransaction();
    try {
      // handle executes the prepared delete for one entity; a row that does not exist is not an
      // error.
      deletionAdapterOfLearningProgress.handle(learningProgress);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final LearningProgress learningProgress) {
    db.beginTransaction();
    try {
      updateAdapterOfLearningProgress.handle(learningProgress);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearTrainingProgress(final long trainerId) {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays bound until the update has finished.
    final SupportSQLiteStatement _stmt = preparedStmtOfClearTrainingProgress.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, trainerId);
      // The affected row count is discarded; a trainer with no rows completes without error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfClearTrainingProgress.release(_stmt);
    }
  }

  @Override
  public void deleteLearningProgress(final long trainerId, final long cardId,
      final int direction) {
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteLearningProgress.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, trainerId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cardId);
      _argIndex = 3;
      // The int direction is widened to long for binding.
      _stmt.bindLong(_argIndex, direction);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteLearningProgress.release(_stmt);
    }
  }

  @Override
  public LearningProgress getLearningProgress(final long trainerId, final long cardId,
      final int direction) {
    final String _sql = "SELECT * FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=?";
    // The 3 tells the pooled query how many arguments to hold and must equal the number of ? in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cardId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, direction);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfCurrentBoxNumber = _cursor.getColumnIndexOrThrow("current_box_number");
      final int _cursorIndexOfLastLearningTime = _cursor.getColumnIndexOrThrow("last_learning_time");
      final LearningProgress _result;
      // Only the first row is read. With no row the method returns null, which callers use to tell
      // a missing entry from an existing one.
      if(_cursor.moveToFirst()) {
        _result = new LearningProgress();
        final long _tmpTrainerId;
        _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
        _result.setTrainerId(_tmpTrainerId);
        final long _tmpCardId;
        _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
        _result.setCardId(_tmpCardId);
        // A NULL direction cell is passed to the converter as null instead of being read as 0 by
        // getInt.
        _result.setDirection(CustomTypesConverterProvider.learningDirectionFromInteger(_cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getInt(_cursorIndexOfDirection)));
        final int _tmpCurrentBoxNumber;
        _tmpCurrentBoxNumber = _cursor.getInt(_cursorIndexOfCurrentBoxNumber);
        _result.setCurrentBoxNumber(_tmpCurrentBoxNumber);
        final Long _tmpLastLearningTime;
        // The null check is needed because getLong would return 0 for a NULL cell, turning a
        // missing time into timestamp 0.
        if (_cursor.isNull(_cursorIndexOfLastLearningTime)) {
          _tmpLastLearningTime = null;
        } else {
          _tmpLastLearningTime = _cursor.getLong(_cursorIndexOfLastLearningTime);
        }
        _result.setLastLearningTime(CustomTypesConverterProvider.dateFromTimestamp(_tmpLastLearningTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LearningProgress> getTrainerAllLearningProgress(final long trainerId) {
    final String _sql = "SELECT * FROM learning_progress WHERE trainer_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfCurrentBoxNumber = _cursor.getColumnIndexOrThrow("current_box_number");
      final int _cursorIndexOfLastLearningTime = _cursor.getColumnIndexOrThrow("last_learning_time");
      // Presized to the row count; no rows give an empty list, never null.
      final List<LearningProgress> _result = new ArrayList<LearningProgress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearningProgress _item;
        _item = new LearningProgress();
        final long _tmpTrainerId;
        _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
        _item.setTrainerId(_tmpTrainerId);
        final long _tmpCardId;
        _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
        _item.setCardId(_tmpCardId);
        _item.setDirection(CustomTypesConverterProvider.learningDirectionFromInteger(_cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getInt(_cursorIndexOfDirection)));
        final int _tmpCurrentBoxNumber;
        _tmpCurrentBoxNumber = _cursor.getInt(_cursorIndexOfCurrentBoxNumber);
        _item.setCurrentBoxNumber(_tmpCurrentBoxNumber);
        final Long _tmpLastLearningTime;
        if (_cursor.isNull(_cursorIndexOfLastLearningTime)) {
          _tmpLastLearningTime = null;
        } else {
          _tmpLastLearningTime = _cursor.getLong(_cursorIndexOfLastLearningTime);
        }
        _item.setLastLearningTime(CustomTypesConverterProvider.dateFromTimestamp(_tmpLastLearningTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LearningProgress> getCardCurrentBoxNumbers(final long trainerId, final long cardId) {
    // Four arguments: trainer and card are bound twice, once for each half of the UNION. Only rows
    // whose direction is 0 or 1 are returned, and UNION drops exact duplicate rows.
    final String _sql = "SELECT * FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=0 UNION SELECT * FROM learning_progress WHERE trainer_id=? AND card_id=? AND direction=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cardId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, cardId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfCurrentBoxNumber = _cursor.getColumnIndexOrThrow("current_box_number");
      final int _cursorIndexOfLastLearningTime = _cursor.getColumnIndexOrThrow("last_learning_time");
      final List<LearningProgress> _result = new ArrayList<LearningProgress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearningProgress _item;
        _item = new LearningProgress();
        final long _tmpTrainerId;
        _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
        _item.setTrainerId(_tmpTrainerId);
        final long _tmpCardId;
        _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
        _item.setCardId(_tmpCardId);
        _item.setDirection(CustomTypesConverterProvider.learningDirectionFromInteger(_cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getInt(_cursorIndexOfDirection)));
        final int _tmpCurrentBoxNumber;
        _tmpCurrentBoxNumber = _cursor.getInt(_cursorIndexOfCurrentBoxNumber);
        _item.setCurrentBoxNumber(_tmpCurrentBoxNumber);
        final Long _tmpLastLearningTime;
        if (_cursor.isNull(_cursorIndexOfLastLearningTime)) {
          _tmpLastLearningTime = null;
        } else {
          _tmpLastLearningTime = _cursor.getLong(_cursorIndexOfLastLearningTime);
        }
        _item.setLastLearningTime(CustomTypesConverterProvider.dateFromTimestamp(_tmpLastLearningTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on success and on exception
      // alike.
      _cursor.close();
      _statement.release();
    }
  }
}
