/*
 * Maps Trainer objects to and from the trainers table of a Room database, and runs the read
 * queries behind trainer lists, trainer details and per-box counts. Writes go through three
 * adapters built once in the constructor, each pairing an SQL statement with a bind method, and
 * each write runs in its own transaction on the shared RoomDatabase. Reads bind arguments into a
 * pooled RoomSQLiteQuery and turn cursor rows into model objects, converting dates and source
 * types with CustomTypesConverterProvider. getTrainerById queries at once on the caller's thread.
 * The LiveData methods register a table observer on their first compute and query again whenever
 * an observed table changes.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.models.TrainerItem;
import com.zalvodor.android.flashcard.persistence.models.Trainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class TrainerDao_TrainerBackupDataBase_Impl implements TrainerDao {
  /**
   * Every query, adapter and transaction in this class runs against this one database instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once here rather than on each call. It is used only by insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTrainer;

  /**
   * Deletes by primary key only, so just the id of the passed Trainer matters.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrainer;

  /**
   * Needs eleven bindings: the ten column values plus the id for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrainer;

  public TrainerDao_TrainerBackupDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainer = new EntityInsertionAdapter<Trainer>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites any existing row with the same key, so inserting a Trainer
        // whose id already exists replaces that row. nullif(?, 0) turns an id of 0 into NULL,
        // which lets SQLite choose a fresh key when id is the rowid primary key. For example, a
        // new Trainer with id 0 gets the next free id, and insert returns it.
        return "INSERT OR REPLACE INTO `trainers`(`id`,`title`,`title_a`,`title_b`,`language_a`,`language_b`,`edit_time`,`create_time`,`source_type`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trainer value) {
        // Parameter positions follow the column list, from 1 for id to 10 for server_id. If the
        // column order changes, these indexes and the update adapter's indexes must change with
        // it.
        stmt.bindLong(1, value.getId());
        // bindString only ever gets non-null values here; a null field is stored as SQL NULL
        // instead.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getTitleA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleA());
        }
        if (value.getTitleB() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleB());
        }
        if (value.getLanguageA() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLanguageA());
        }
        if (value.getLanguageB() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLanguageB());
        }
        final Long _tmp;
        // Dates are stored as the Long that the converter returns. A null result binds NULL rather
        // than a number.
        _tmp = CustomTypesConverterProvider.dateToTimestamp(value.getEditTime());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = CustomTypesConverterProvider.dateToTimestamp(value.getCreateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        // The source type is stored as the integer code that the converter returns, and a null
        // code binds NULL.
        _tmp_2 = CustomTypesConverterProvider.sourceTypeToInteger(value.getSourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // A missing server id stays NULL rather than becoming 0, so the two remain distinct when
        // read back.
        if (value.getServerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getServerId());
        }
      }
    };
    this.__deletionAdapterOfTrainer = new EntityDeletionOrUpdateAdapter<Trainer>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row, so the other fields of the passed Trainer have no effect.
        return "DELETE FROM `trainers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trainer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrainer = new EntityDeletionOrUpdateAdapter<Trainer>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new id collides with another row's key, that other row is
        // removed first. Positions 1 and 11 both receive the same id, so the key of the updated
        // row never changes here.
        return "UPDATE OR REPLACE `trainers` SET `id` = ?,`title` = ?,`title_a` = ?,`title_b` = ?,`language_a` = ?,`language_b` = ?,`edit_time` = ?,`create_time` = ?,`source_type` = ?,`server_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trainer value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getTitleA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleA());
        }
        if (value.getTitleB() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleB());
        }
        if (value.getLanguageA() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLanguageA());
        }
        if (value.getLanguageB() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLanguageB());
        }
        final Long _tmp;
        _tmp = CustomTypesConverterProvider.dateToTimestamp(value.getEditTime());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = CustomTypesConverterProvider.dateToTimestamp(value.getCreateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = CustomTypesConverterProvider.sourceTypeToInteger(value.getSourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getServerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getServerId());
        }
        // Position 11 fills the WHERE clause. Because it equals position 1, the row is found by
        // its current id and updated in place.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public long insert(Trainer trainer) {
    // setTransactionSuccessful is reached only if the insert doesn't throw, so endTransaction in
    // the finally block commits on success and rolls back otherwise. The returned value is the row
    // id that SQLite reports for the inserted row.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrainer.insertAndReturnId(trainer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Trainer trainer) {
    __db.beginTransaction();
    try {
      // handle reports how many rows were affected, but that count is dropped, so deleting an id
      // that isn't stored changes nothing and gives no signal.
      __deletionAdapterOfTrainer.handle(trainer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Trainer trainer) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as delete; updating an id that isn't stored changes no rows and
      // raises no error.
      __updateAdapterOfTrainer.handle(trainer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Trainer getTrainerById(long id) {
    // Runs synchronously on the caller's thread and returns null when no row has the given id.
    final String _sql = "SELECT * FROM trainers WHERE id=?";
    // The statement comes from a pool keyed by argument count (here 1) and must be given back,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read; getColumnIndexOrThrow
      // fails at once if an expected column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTitleA = _cursor.getColumnIndexOrThrow("title_a");
      final int _cursorIndexOfTitleB = _cursor.getColumnIndexOrThrow("title_b");
      final int _cursorIndexOfLanguageA = _cursor.getColumnIndexOrThrow("language_a");
      final int _cursorIndexOfLanguageB = _cursor.getColumnIndexOrThrow("language_b");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final Trainer _result;
      // Only the first row is read, and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Trainer();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setTitleA(_cursor.getString(_cursorIndexOfTitleA));
        _result.setTitleB(_cursor.getString(_cursorIndexOfTitleB));
        _result.setLanguageA(_cursor.getString(_cursorIndexOfLanguageA));
        _result.setLanguageB(_cursor.getString(_cursorIndexOfLanguageB));
        // isNull is checked before getLong, because reading NULL with getLong would give 0 and
        // turn a missing time into a zero timestamp.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEditTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEditTime);
        }
        _result.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
        }
        _result.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfServerId);
        }
        // The server id is kept as a nullable Long, so a NULL column maps back to null rather than
        // 0.
        _result.setServerId(_tmp_3);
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
  public LiveData<Trainer> findTrainerById(long trainerId) {
    // Same lookup as getTrainerById, but the result is a LiveData that reruns the query whenever
    // the trainers table changes. The statement is bound once here and reused for every recompute.
    final String _sql = "SELECT * FROM trainers WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    return new ComputableLiveData<Trainer>() {
      private Observer _observer;

      @Override
      protected Trainer compute() {
        // The observer is created and registered only on the first compute, so repeated recomputes
        // don't pile up observers. It is added as a weak observer, so the _observer field holds
        // the strong reference that keeps it alive alongside this LiveData.
        if (_observer == null) {
          _observer = new Observer("trainers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the value as stale and schedules compute again, which delivers
              // the fresh Trainer, or null once the row is gone, to active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfTitleA = _cursor.getColumnIndexOrThrow("title_a");
          final int _cursorIndexOfTitleB = _cursor.getColumnIndexOrThrow("title_b");
          final int _cursorIndexOfLanguageA = _cursor.getColumnIndexOrThrow("language_a");
          final int _cursorIndexOfLanguageB = _cursor.getColumnIndexOrThrow("language_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final Trainer _result;
          if(_cursor.moveToFirst()) {
            _result = new Trainer();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setTitleA(_cursor.getString(_cursorIndexOfTitleA));
            _result.setTitleB(_cursor.getString(_cursorIndexOfTitleB));
            _result.setLanguageA(_cursor.getString(_cursorIndexOfLanguageA));
            _result.setLanguageB(_cursor.getString(_cursorIndexOfLanguageB));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _result.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _result.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfServerId);
            }
            _result.setServerId(_tmp_3);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for later recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is given back only when this object is finalized, because compute
        // may run any number of times before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TrainerItem>> getAllTrainerItems() {
    // The correlated subquery counts cards per trainer: a trainer with three cards gets itemsCount
    // 3, and one with none gets 0. The aliases editTime and itemsCount must match the names looked
    // up on the cursor below.
    final String _sql = "SELECT A.id, A.title, A.edit_time AS editTime, (SELECT COUNT(id) FROM cards WHERE trainer_id=A.id) AS itemsCount FROM trainers A";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TrainerItem>>() {
      private Observer _observer;

      @Override
      protected List<TrainerItem> compute() {
        if (_observer == null) {
          // Also watches cards, because the counts come from that table; adding or removing a card
          // must refresh the list even though no trainer row changed.
          _observer = new Observer("cards","trainers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
          final int _cursorIndexOfItemsCount = _cursor.getColumnIndexOrThrow("itemsCount");
          // The list is sized to the row count and filled in cursor order. An empty trainers table
          // gives an empty list, not null.
          final List<TrainerItem> _result = new ArrayList<TrainerItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrainerItem _item;
            _item = new TrainerItem();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            // No null check is needed, because COUNT always yields a number.
            _tmp_1 = _cursor.getLong(_cursorIndexOfItemsCount);
            _item.setItemsCount(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TrainerItem>> getFilteredTrainerItems(String query) {
    // LIKE with % on both sides matches the text anywhere in the title; for example, "ab" matches
    // "Vocabulary". A % or _ inside the query also acts as a LIKE wildcard, and SQLite's LIKE
    // ignores case for ASCII letters by default.
    final String _sql = "SELECT A.id, A.title, A.edit_time AS editTime, (SELECT COUNT(id) FROM cards WHERE trainer_id=A.id) AS itemsCount FROM trainers A where title like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query makes the concatenated pattern NULL, and LIKE NULL is never true, so the list
    // comes back empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new ComputableLiveData<List<TrainerItem>>() {
      private Observer _observer;

      @Override
      protected List<TrainerItem> compute() {
        if (_observer == null) {
          // Watches the same two tables as getAllTrainerItems, since the counts depend on cards.
          _observer = new Observer("cards","trainers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
          final int _cursorIndexOfItemsCount = _cursor.getColumnIndexOrThrow("itemsCount");
          final List<TrainerItem> _result = new ArrayList<TrainerItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrainerItem _item;
            _item = new TrainerItem();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfItemsCount);
            _item.setItemsCount(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TrainerBox>> getAllTrainerBoxes(long trainerId, int direction) {
    // Counts learning_progress rows per box for one trainer and direction. For example, rows in
    // boxes 1, 1 and 2 give the entries (1, 2) and (2, 1). A box with no rows doesn't appear at
    // all, so callers must treat a missing box as empty.
    final String _sql = "SELECT current_box_number AS boxNumber, COUNT(current_box_number) AS cardsCount FROM learning_progress WHERE trainer_id=? AND direction=? GROUP BY current_box_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    // The int direction is widened to a long for binding.
    _statement.bindLong(_argIndex, direction);
    return new ComputableLiveData<List<TrainerBox>>() {
      private Observer _observer;

      @Override
      protected List<TrainerBox> compute() {
        if (_observer == null) {
          // Only learning_progress is observed, so changes to trainers or cards don't trigger a
          // recompute.
          _observer = new Observer("learning_progress") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfBoxNumber = _cursor.getColumnIndexOrThrow("boxNumber");
          final int _cursorIndexOfCardsCount = _cursor.getColumnIndexOrThrow("cardsCount");
          final List<TrainerBox> _result = new ArrayList<TrainerBox>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrainerBox _item;
            _item = new TrainerBox();
            final Integer _tmp;
            // Rows with a NULL current_box_number form a group of their own.
            // COUNT(current_box_number) skips NULLs, so that group comes back with boxNumber null
            // and cardsCount 0.
            if (_cursor.isNull(_cursorIndexOfBoxNumber)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBoxNumber);
            }
            _item.setBoxNumber(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCardsCount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCardsCount);
            }
            _item.setCardsCount(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
