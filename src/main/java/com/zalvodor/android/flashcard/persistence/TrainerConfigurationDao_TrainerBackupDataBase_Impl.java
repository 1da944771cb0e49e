/*
 * Stores and reads TrainerConfiguration rows of the trainer_configs table for the RoomDatabase
 * passed to the constructor. insert, delete and update each run one prepared statement through an
 * adapter, inside a transaction of their own. getTrainerConfigurations reads every row of one
 * trainer back into new objects. Each write turns the key into an Integer through
 * CustomTypesConverterProvider before binding it, and the read turns the stored integer back, so
 * trainerConfigurationKeyToInteger and trainerConfigurationKeyFromInteger must stay inverse to
 * each other.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class TrainerConfigurationDao_TrainerBackupDataBase_Impl implements TrainerConfigurationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrainerConfiguration;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrainerConfiguration;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrainerConfiguration;

  public TrainerConfigurationDao_TrainerBackupDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainerConfiguration = new EntityInsertionAdapter<TrainerConfiguration>(__db) {
      @Override
      public String createQuery() {
        // If the new row breaks a uniqueness constraint of the table, SQLite deletes the
        // conflicting row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `trainer_configs`(`key`,`trainer_id`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainerConfiguration value) {
        final Integer _tmp;
        _tmp = CustomTypesConverterProvider.trainerConfigurationKeyToInteger(value.getKey());
        // A key that converts to null is stored as SQL NULL. Passing the null Integer to bindLong
        // would unbox it and throw NullPointerException.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        stmt.bindLong(2, value.getTrainerId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    this.__deletionAdapterOfTrainerConfiguration = new EntityDeletionOrUpdateAdapter<TrainerConfiguration>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on the converted key and trainer_id, and value plays no part.
        // Because `key = NULL` is never true in SQL, a key that converts to null deletes nothing.
        return "DELETE FROM `trainer_configs` WHERE `key` = ? AND `trainer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainerConfiguration value) {
        final Integer _tmp;
        _tmp = CustomTypesConverterProvider.trainerConfigurationKeyToInteger(value.getKey());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        stmt.bindLong(2, value.getTrainerId());
      }
    };
    this.__updateAdapterOfTrainerConfiguration = new EntityDeletionOrUpdateAdapter<TrainerConfiguration>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 3 set the new values and parameters 4 and 5 find the row, and all five
        // come from the same object, so in effect only value changes. For example, a key
        // converting to 3 with trainer 7 and value "on" binds 3, 7, "on", 3, 7.
        return "UPDATE OR REPLACE `trainer_configs` SET `key` = ?,`trainer_id` = ?,`value` = ? WHERE `key` = ? AND `trainer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainerConfiguration value) {
        final Integer _tmp;
        _tmp = CustomTypesConverterProvider.trainerConfigurationKeyToInteger(value.getKey());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        stmt.bindLong(2, value.getTrainerId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        final Integer _tmp_1;
        // The key is converted again for the WHERE clause, and it must give the same integer as at
        // position 1 for the row to be found.
        _tmp_1 = CustomTypesConverterProvider.trainerConfigurationKeyToInteger(value.getKey());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getTrainerId());
      }
    };
  }

  @Override
  public long insert(final TrainerConfiguration trainerConfiguration) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back. On success the SQLite row id of the new row is returned.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrainerConfiguration.insertAndReturnId(trainerConfiguration);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TrainerConfiguration trainerConfiguration) {
    __db.beginTransaction();
    try {
      // handle binds and runs the delete once for this one object. Any row count it reports is not
      // passed on to the caller.
      __deletionAdapterOfTrainerConfiguration.handle(trainerConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TrainerConfiguration trainerConfiguration) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTrainerConfiguration.handle(trainerConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrainerConfiguration> getTrainerConfigurations(long trainerId) {
    final String _sql = "SELECT * FROM trainer_configs WHERE trainer_id=?";
    // The query object comes from a shared pool, sized for one argument. It goes back to the pool
    // through release in the finally block, so nothing may use it after this method ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result has no such column.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      // The list is presized to the row count, so a trainer with no rows gets an empty list, not
      // null.
      final List<TrainerConfiguration> _result = new ArrayList<TrainerConfiguration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrainerConfiguration _item;
        _item = new TrainerConfiguration();
        final Integer _tmp;
        // A NULL key column reaches the converter as null rather than as the 0 that getInt would
        // give, so a stored null stays different from key 0.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfKey);
        }
        _item.setKey(CustomTypesConverterProvider.trainerConfigurationKeyFromInteger(_tmp));
        final long _tmpTrainerId;
        _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
        _item.setTrainerId(_tmpTrainerId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, both on a normal return and on
      // an exception.
      _cursor.close();
      _statement.release();
    }
  }
}
