/*
 * Implements the trainer data access over a Room database, reading and writing rows of the
 * trainers table and summarising related rows from cards and learning_progress. Writes go through
 * three reusable statement adapters built once in the constructor; each binds a Trainer's fields
 * by position and turns dates and the source type into numbers through
 * CustomTypesConverterProvider. insert, delete and update each wrap one adapter call in a
 * transaction. getTrainerById reads a row on the calling thread. The LiveData queries bind their
 * arguments once and rerun the same statement in compute whenever the invalidation tracker reports
 * a change to a table they read.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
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
public class TrainerDao_VocabularyTrainerDataBase_Impl implements TrainerDao {
  /**
   * Database that runs every statement here, and also the source of the transactions and the
   * invalidation tracker used below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrainer;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrainer;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrainer;

  public TrainerDao_VocabularyTrainerDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The id goes through nullif(?, 0), so an id of 0 is stored as NULL and SQLite assigns a new
    // row id, while a nonzero id replaces any existing row with that id because of OR REPLACE; for
    // example a new Trainer with id 0 gets a fresh id, and one with id 5 overwrites row 5.
    this.__insertionAdapterOfTrainer = new EntityInsertionAdapter<Trainer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trainers`(`id`,`title`,`title_a`,`title_b`,`language_a`,`language_b`,`edit_time`,`create_time`,`source_type`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trainer value) {
        // Parameter positions must follow the column order in createQuery: id is 1, title 2,
        // title_a 3, title_b 4, language_a 5, language_b 6, edit_time 7, create_time 8,
        // source_type 9, server_id 10.
        stmt.bindLong(1, value.getId());
        // Null strings are written with bindNull rather than passed to bindString, so a missing
        // title is stored as SQL NULL.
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
        // Dates are stored as long timestamps; when the converter returns null the column is set
        // to NULL instead of a number.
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
        // The source type is kept as an integer column through the converter, and a null result
        // becomes NULL.
        _tmp_2 = CustomTypesConverterProvider.sourceTypeToInteger(value.getSourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // serverId is a nullable Long, so its absence is stored as NULL instead of a number.
        if (value.getServerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getServerId());
        }
      }
    };
    // Deletion needs only the primary key, so a Trainer whose other fields are stale still deletes
    // the row with its id; an id with no row deletes nothing.
    this.__deletionAdapterOfTrainer = new EntityDeletionOrUpdateAdapter<Trainer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `trainers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trainer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update writes all ten columns, id included, and selects the row by the id bound last; OR
    // REPLACE settles constraint conflicts by replacing the conflicting row.
    this.__updateAdapterOfTrainer = new EntityDeletionOrUpdateAdapter<Trainer>(__db) {
      @Override
      public String createQuery() {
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
        // Position 11 is the WHERE id; binding the same getId() as position 1 leaves the row's
        // primary key unchanged.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  /**
   * Returns the row id produced by the insert, which for an id of 0 is the newly assigned one.
   */
  @Override
  public long insert(Trainer trainer) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrainer.insertAndReturnId(trainer);
      // Marking success must come before endTransaction; if the adapter throws, this line is
      // skipped and endTransaction rolls the insert back.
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
      // The adapter runs the DELETE with this trainer's id inside the open transaction, which
      // endTransaction commits only after success is marked.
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
      // Runs the UPDATE for this trainer inside the transaction; like insert and delete, a throw
      // here leaves the change rolled back.
      __updateAdapterOfTrainer.handle(trainer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the trainer with the given id, or null when no row matches; the pooled statement and
   * the cursor are both given back in the finally block even if reading fails.
   */
  @Override
  public Trainer getTrainerById(long id) {
    final String _sql = "SELECT * FROM trainers WHERE id=?";
    // Takes a query from Room's pool with room for one argument, which must be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws if the table
      // lacks one of these columns.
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
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Trainer();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setTitleA(_cursor.getString(_cursorIndexOfTitleA));
        _result.setTitleB(_cursor.getString(_cursorIndexOfTitleB));
        _result.setLanguageA(_cursor.getString(_cursorIndexOfLanguageA));
        _result.setLanguageB(_cursor.getString(_cursorIndexOfLanguageB));
        // Nullable numeric columns are checked with isNull first, because getLong cannot report
        // NULL; this keeps a missing timestamp as null instead of a zero time.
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
        // source_type is read as an Integer so that a NULL column reaches the converter as null.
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
      // The cursor is closed before the statement is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getTrainerById; the id is bound once here and the same statement is reused
   * for every recomputation until this LiveData's holder is finalized.
   */
  @Override
  public LiveData<Trainer> findTrainerById(long id) {
    final String _sql = "SELECT * FROM trainers WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<Trainer>() {
      // Held in a field because the tracker keeps the observer only weakly; this reference keeps
      // it alive as long as the holder lives.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Trainer compute() {
        // The observer is registered lazily on the first compute and only once, since later runs
        // find the field already set.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("trainers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to trainers marks the value stale, which makes compute run again and
              // publish the fresh row or null.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The bound statement is reused for each compute, so only the cursor is closed here; the
        // statement is released in finalize.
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
          _cursor.close();
        }
      }

      // Returns the statement to the pool when the holder is garbage collected, since compute may
      // need it at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists every trainer with its id, title, edit time and a card count from a correlated subquery;
   * a trainer with no cards gets 0, and one with three cards gets 3.
   */
  @Override
  public LiveData<List<TrainerItem>> getAllTrainerItems() {
    final String _sql = "SELECT A.id, A.title, A.edit_time AS editTime, (SELECT COUNT(id) FROM cards WHERE trainer_id=A.id) AS itemsCount FROM trainers A";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TrainerItem>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TrainerItem> compute() {
        if (_observer == null) {
          // Both tables are observed because adding a card changes itemsCount even though no
          // trainers row changes.
          _observer = new InvalidationTracker.Observer("cards","trainers") {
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
          // The aliased columns are looked up by their aliases editTime and itemsCount, not by the
          // table's column names.
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
          final int _cursorIndexOfItemsCount = _cursor.getColumnIndexOrThrow("itemsCount");
          // The list is sized to the cursor's row count, so adding items does not make it grow.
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
            // COUNT always yields a number, so itemsCount is read without a null check.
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

  /**
   * Same rows as getAllTrainerItems, kept to titles containing filterStr anywhere; for example
   * "verb" matches "Irregular verbs".
   */
  @Override
  public LiveData<List<TrainerItem>> getFilteredTrainerItems(final String filterStr) {
    // Because the parameter is wrapped in '%' on both sides, an empty filter matches every
    // non-null title, and a % or _ inside filterStr acts as a LIKE wildcard.
    final String _sql = "SELECT A.id, A.title, A.edit_time AS editTime, (SELECT COUNT(id) FROM cards WHERE trainer_id=A.id) AS itemsCount FROM trainers A where title like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter is bound as NULL; concatenating NULL makes the pattern NULL, so LIKE is never
    // true and the list comes back empty.
    if (filterStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterStr);
    }
    return new ComputableLiveData<List<TrainerItem>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TrainerItem> compute() {
        if (_observer == null) {
          // Observes cards as well as trainers, since item counts come from cards.
          _observer = new InvalidationTracker.Observer("cards","trainers") {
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

  /**
   * Counts one trainer's learning_progress rows per box for one direction; rows in boxes 1, 1 and
   * 2 give two entries, box 1 with 2 cards and box 2 with 1, and boxes with no rows are left out.
   */
  @Override
  public LiveData<List<TrainerBox>> getAllTrainerBoxes(long trainerId, int direction) {
    // COUNT(current_box_number) skips NULLs, so rows whose box number is NULL form a single group
    // whose count is 0.
    final String _sql = "SELECT current_box_number AS boxNumber, COUNT(current_box_number) AS cardsCount FROM learning_progress WHERE trainer_id=? AND direction=? GROUP BY current_box_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    // The direction goes to the second placeholder, after trainer_id, to match the order in the
    // WHERE clause.
    _argIndex = 2;
    _statement.bindLong(_argIndex, direction);
    return new ComputableLiveData<List<TrainerBox>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TrainerBox> compute() {
        if (_observer == null) {
          // Only learning_progress is observed, because the result reads no other table.
          _observer = new InvalidationTracker.Observer("learning_progress") {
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
            // A NULL box number is kept as a null Integer, which is how the NULL group described
            // above reaches TrainerBox.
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
        // Releases the two-argument statement when the holder is collected, like the other
        // LiveData queries.
        _statement.release();
      }
    }.getLiveData();
  }
}
