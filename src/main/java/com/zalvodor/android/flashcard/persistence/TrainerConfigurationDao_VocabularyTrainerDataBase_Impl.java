/*
 * Stores and reads TrainerConfiguration rows of the trainer_configs table for the RoomDatabase
 * given to the constructor. Each write (insert, delete, update) binds one object to a prepared
 * statement held by an adapter and runs it in its own transaction. getTrainerConfigurations maps
 * every row of one trainer into new objects. Keys are stored as integers made by
 * CustomTypesConverterProvider and read back through its inverse method, so both conversions must
 * agree.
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
public class TrainerConfigurationDao_VocabularyTrainerDataBase_Impl implements TrainerConfigurationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrainerConfiguration;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrainerConfiguration;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrainerConfiguration;

  public TrainerConfigurationDao_VocabularyTrainerDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainerConfiguration = new EntityInsertionAdapter<TrainerConfiguration>(__db) {
      @Override
      public String createQuery() {
        // When the row conflicts with a uniqueness constraint of the table, SQLite removes the old
        // row and inserts the new one rather than failing.
        return "INSERT OR REPLACE INTO `trainer_configs`(`key`,`trainer_id`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainerConfiguration value) {
        final Integer _tmp;
        _tmp = CustomTypesConverterProvider.trainerConfigurationKeyToInteger(value.getKey());
        // A null converted key is bound as SQL NULL. Unboxing it for bindLong would throw
        // NullPointerException.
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
        // Matching uses only the converted key and trainer_id. A key that converts to null matches
        // no row, since `key = NULL` is never true in SQL.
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
        // Both the SET part and the WHERE part are bound from the same object, so in effect only
        // value changes. For example, key 2 with trainer 5 and value "off" binds 2, 5, "off", 2,
        // 5.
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
        // The second conversion of the key fills the WHERE clause. It has to give the same integer
        // as position 1, or no row is found.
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
    // An exception thrown by the adapter skips setTransactionSuccessful, and endTransaction then
    // rolls the insert back. On success the new row's SQLite row id is returned.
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
      // The delete runs once for this one object. Any count of removed rows is not returned to the
      // caller.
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
    // The query object is borrowed from a shared pool for one argument. release in the finally
    // block gives it back, so it must not be kept after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once, outside the loop. A missing column makes
      // getColumnIndexOrThrow throw.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      // No matching rows gives an empty list, never null.
      final List<TrainerConfiguration> _result = new ArrayList<TrainerConfiguration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrainerConfiguration _item;
        _item = new TrainerConfiguration();
        final Integer _tmp;
        // Checking isNull first keeps a NULL key as null for the converter, instead of getInt's 0.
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
      // Closing the cursor before release happens on every exit path, including an exception
      // thrown while mapping the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
