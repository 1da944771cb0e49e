/*
 * Stores and queries flashcards in the `cards` table, joining `learning_progress` where a query
 * depends on study progress, all through one RoomDatabase. Writes go through three statement
 * adapters built once in the constructor, and each write runs in its own transaction. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, run it, and turn each cursor row into a new Card,
 * converting dates and the source type through CustomTypesConverterProvider. Synchronous reads run
 * on the calling thread and release the statement at once. LiveData reads keep the bound
 * statement, re-run it whenever the invalidation tracker reports a change to the watched tables,
 * and release it only when the holder is finalized.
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
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.zalvodor.android.flashcard.persistence.models.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapters are held as raw types and cast back to Card only inside their bind methods, which
 * is what the unchecked suppression covers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CardDao_TrainerBackupDataBase_Impl implements CardDao {
  // The one database every statement runs against; it supplies transactions, cursors and the
  // invalidation tracker that drives the LiveData queries.
  private final RoomDatabase __db;

  // Compiles its INSERT once per database and reuses it for every insert call, binding a fresh
  // Card each time.
  private final EntityInsertionAdapter __insertionAdapterOfCard;

  // Deletes by primary key only, so no card field other than the id affects which row goes.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCard;

  // Rewrites every column of the row whose id matches the card's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCard;

  // The adapters need the database to compile their statements, so they are built here and must
  // exist before any write method runs.
  public CardDao_TrainerBackupDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in createQuery and bind indices 1 to 10 must stay in step; moving one without
    // the other writes values into the wrong columns.
    this.__insertionAdapterOfCard = new EntityInsertionAdapter<Card>(__db) {
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a card that was never saved is not stored
        // under the literal key 0. OR REPLACE means a row that collides on a unique constraint,
        // such as an existing id, is deleted and replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `cards`(`id`,`trainer_id`,`side_a`,`addition_side_a`,`side_b`,`addition_side_b`,`edit_time`,`create_time`,`source_type`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Primitive fields are bound directly; each nullable field is checked first, because a null
      // must be written as SQL NULL through bindNull instead of being passed to bindString or
      // bindLong.
      public void bind(SupportSQLiteStatement stmt, Card value) {
        // A 0 here becomes NULL in the stored row through the nullif in the SQL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTrainerId());
        if (value.getSideA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSideA());
        }
        if (value.getAdditionSideA() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdditionSideA());
        }
        if (value.getSideB() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSideB());
        }
        if (value.getAdditionSideB() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAdditionSideB());
        }
        // Both dates go through CustomTypesConverterProvider and are stored as the Long it
        // returns, or as NULL when it returns null.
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
        // The source type is stored as the Integer the converter gives back; reading rows uses
        // sourceTypeFromInteger, so the two conversions must stay inverses of each other.
        final Integer _tmp_2;
        _tmp_2 = CustomTypesConverterProvider.sourceTypeToInteger(value.getSourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // The server id is a boxed Long, so a card not yet known to the server keeps NULL in the
        // column instead of 0.
        if (value.getServerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getServerId());
        }
      }
    };
    // Used by delete; a card whose id matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfCard = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      public String createQuery() {
        return "DELETE FROM `cards` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Card value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds the same ten values as the insert adapter, plus the key for the WHERE clause.
    this.__updateAdapterOfCard = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      public String createQuery() {
        // OR REPLACE lets the update succeed even when the new values collide with another row on
        // a unique constraint; that other row is removed.
        return "UPDATE OR REPLACE `cards` SET `id` = ?,`trainer_id` = ?,`side_a` = ?,`addition_side_a` = ?,`side_b` = ?,`addition_side_b` = ?,`edit_time` = ?,`create_time` = ?,`source_type` = ?,`server_id` = ? WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Card value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTrainerId());
        if (value.getSideA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSideA());
        }
        if (value.getAdditionSideA() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdditionSideA());
        }
        if (value.getSideB() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSideB());
        }
        if (value.getAdditionSideB() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAdditionSideB());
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
        // Parameter 11 is the WHERE key; with the same id in parameter 1, the id column is
        // rewritten to the value it already has and only the other columns change.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  // Returns the row id that insertAndReturnId reports, which is the key to copy back onto the Card
  // after an insert with id 0.
  @Override
  public long insert(final Card card) {
    // beginTransaction, setTransactionSuccessful and endTransaction must stay in this order: if
    // the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCard.insertAndReturnId(card);
      // Marks the work to be committed; the commit happens in endTransaction, so returning before
      // the finally block has run still commits.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // One card is deleted per call, matched by id, inside its own transaction.
  @Override
  public void delete(final Card card) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCard.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every column of the card, so a Card loaded earlier and partly changed overwrites all
  // stored fields with what it holds now.
  @Override
  public void update(final Card card) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCard.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs on the caller's thread and returns a plain list; nothing later updates it, unlike
  // getTrainerAllCards.
  @Override
  public List<Card> readTrainerAllCards(long trainerId) {
    final String _sql = "SELECT * FROM cards WHERE trainer_id=?";
    // The second argument to acquire must equal the number of ? markers, here 1, because the
    // pooled query keeps that many binding slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    // The query runs right away; the cursor and the pooled statement are both given back in the
    // finally block, even when mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table has lost a column, rather than reading a wrong one.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
      final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
      final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
      final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      // getCount presizes the list to the number of rows, so adding cards never has to grow it.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        final long _tmpId;
        // id and trainer_id are read as primitives with no null check, so a NULL in either column
        // would arrive as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTrainerId;
        _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
        _item.setTrainerId(_tmpTrainerId);
        final String _tmpSideA;
        // getString gives back null for a NULL column, so the text fields keep their nulls without
        // an isNull check.
        _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
        _item.setSideA(_tmpSideA);
        final String _tmpAdditionSideA;
        _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
        _item.setAdditionSideA(_tmpAdditionSideA);
        final String _tmpSideB;
        _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
        _item.setSideB(_tmpSideB);
        final String _tmpAdditionSideB;
        _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
        _item.setAdditionSideB(_tmpAdditionSideB);
        final Long _tmp;
        // isNull is tested before getLong because getLong on a NULL column returns 0, which would
        // turn a missing date into a real timestamp of 0.
        if (_cursor.isNull(_cursorIndexOfEditTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEditTime);
        }
        // The converter receives null for a NULL column, and whatever it returns for null is what
        // the card holds.
        _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
        }
        // A NULL source type reaches sourceTypeFromInteger as null; a stored integer is read with
        // getInt.
        _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
        final Long _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement hands the pooled query back only once
      // nothing reads from it any more.
      _cursor.close();
      _statement.release();
    }
  }

  // Arguments are bound once here; the returned LiveData re-runs the same statement on every
  // change to `cards`, so callers get an updated list without calling again.
  @Override
  public LiveData<List<Card>> getTrainerAllCards(long trainerId) {
    final String _sql = "SELECT * FROM cards WHERE trainer_id=?";
    // This statement lives as long as the LiveData holder, which is why it is released in finalize
    // and not after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    // ComputableLiveData calls compute off the main thread when the data first becomes active and
    // again after each invalidate, and then posts the result to observers.
    return new ComputableLiveData<List<Card>>() {
      // Created on the first compute only, so one observer is registered per LiveData no matter
      // how often the query re-runs.
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        // Registering here rather than in the constructor means no observer is added until someone
        // actually observes the data.
        if (_observer == null) {
          _observer = new Observer("cards") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes ComputableLiveData run compute again, which reads the whole
              // result set anew; no partial update is done.
              invalidate();
            }
          };
          // The tracker holds a weak reference only; the observer is kept alive by the _observer
          // field, so it stops firing once this LiveData is collected.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is run on every compute; its parameters can't change after
        // getTrainerAllCards returns.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
          final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
          final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
          final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Card _item;
            _item = new Card();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTrainerId;
            _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            _item.setTrainerId(_tmpTrainerId);
            final String _tmpSideA;
            _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
            _item.setSideA(_tmpSideA);
            final String _tmpAdditionSideA;
            _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
            _item.setAdditionSideA(_tmpAdditionSideA);
            final String _tmpSideB;
            _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
            _item.setSideB(_tmpSideB);
            final String _tmpAdditionSideB;
            _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
            _item.setAdditionSideB(_tmpAdditionSideB);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each compute; the statement must stay open for later
          // re-runs.
          _cursor.close();
        }
      }

      // Gives the pooled query back when the garbage collector finalizes this holder, because no
      // compute can still need it at that point.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Lists cards of one trainer that share side_a or side_b with another card of the same trainer,
  // as candidates for review.
  @Override
  public LiveData<List<Card>> getTrainerAllNeedReviewCards(long trainerId) {
    // A self-join pairs each card A with every other card B of the trainer (B.id<>A.id). The first
    // three tests hold when side_a matches, side_b matches, or both. The addition_side tests each
    // repeat those three tests, so they add no rows of their own. A card appears once per matching
    // partner: if cards 1, 2 and 3 all have side_a "dog", card 1 is returned twice. A NULL side
    // never compares equal.
    final String _sql = "SELECT A.* FROM cards A, cards B WHERE A.trainer_id=? AND B.trainer_id=? AND B.id<>A.id AND((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b) OR (A.addition_side_a<>B.addition_side_a AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b))) OR (A.addition_side_b<>B.addition_side_b AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b)))) Order By side_a,side_b";
    // Two slots, because trainerId is bound once for A and once for B.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    // Both copies of trainerId must be the same value, so A and B always come from one trainer.
    _statement.bindLong(_argIndex, trainerId);
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          _observer = new Observer("cards") {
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
          final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
          final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
          final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
          final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Card _item;
            _item = new Card();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTrainerId;
            _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            _item.setTrainerId(_tmpTrainerId);
            final String _tmpSideA;
            _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
            _item.setSideA(_tmpSideA);
            final String _tmpAdditionSideA;
            _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
            _item.setAdditionSideA(_tmpAdditionSideA);
            final String _tmpSideB;
            _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
            _item.setSideB(_tmpSideB);
            final String _tmpAdditionSideB;
            _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
            _item.setAdditionSideB(_tmpAdditionSideB);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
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

  // Returns a trainer's cards whose front or back text contains filter, re-running on every change
  // to `cards`.
  @Override
  public LiveData<List<Card>> getTrainerFilteredCards(long trainerId, String filter) {
    // The pattern is built in SQL as '%' || filter || '%', so filter "cat" becomes '%cat%' and
    // matches "concatenate" on either side. SQLite's LIKE ignores ASCII case by default, so "Cat"
    // matches as well. filter is not escaped, so a % or _ inside it works as a wildcard.
    final String _sql = "SELECT * FROM cards WHERE trainer_id=? AND (side_a like '%' || ? || '%' OR side_b like '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    // filter is bound twice, once for each side. A null filter binds NULL, which makes both
    // concatenations NULL, so LIKE never holds and the list is empty.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          _observer = new Observer("cards") {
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
          final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
          final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
          final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
          final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Card _item;
            _item = new Card();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTrainerId;
            _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            _item.setTrainerId(_tmpTrainerId);
            final String _tmpSideA;
            _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
            _item.setSideA(_tmpSideA);
            final String _tmpAdditionSideA;
            _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
            _item.setAdditionSideA(_tmpAdditionSideA);
            final String _tmpSideB;
            _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
            _item.setSideB(_tmpSideB);
            final String _tmpAdditionSideB;
            _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
            _item.setAdditionSideB(_tmpAdditionSideB);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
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

  // Combines the text filter of getTrainerFilteredCards with the shared-side pairing of
  // getTrainerAllNeedReviewCards.
  @Override
  public LiveData<List<Card>> getTrainerFilteredInNeedReviewCards(long trainerId, String filter) {
    // Only card A has to contain the filter text; its partner B may not contain it. As in the
    // unfiltered query, A appears once for each partner it shares a side with.
    final String _sql = "SELECT A.* FROM cards A, cards B WHERE A.trainer_id=? AND B.trainer_id=? AND B.id<>A.id AND  (A.side_a like '%' || ? || '%' OR A.side_b like '%' || ? || '%') AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b) OR (A.addition_side_a<>B.addition_side_a AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b))) OR (A.addition_side_b<>B.addition_side_b AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b)))) Order By side_a,side_b";
    // Four slots: trainerId for A and for B, then filter for side_a and for side_b, bound in that
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          _observer = new Observer("cards") {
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
          final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
          final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
          final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
          final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Card _item;
            _item = new Card();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTrainerId;
            _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            _item.setTrainerId(_tmpTrainerId);
            final String _tmpSideA;
            _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
            _item.setSideA(_tmpSideA);
            final String _tmpAdditionSideA;
            _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
            _item.setAdditionSideA(_tmpAdditionSideA);
            final String _tmpSideB;
            _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
            _item.setSideB(_tmpSideB);
            final String _tmpAdditionSideB;
            _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
            _item.setAdditionSideB(_tmpAdditionSideB);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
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

  // Returns up to count cards of the trainer that have no learning_progress row for the given
  // direction, refreshed when either table changes.
  @Override
  public LiveData<List<Card>> getTrainerInitialCards(long trainerId, int direction, int count) {
    // The subquery collects the card ids that already have progress for this trainer and
    // direction, and NOT IN keeps the rest. LIMIT takes the final parameter, and with no ORDER BY
    // the query does not fix which cards are picked.
    final String _sql = "SELECT * FROM cards WHERE trainer_id=? AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=? AND direction=?) LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, direction);
    _argIndex = 4;
    // count is bound last because LIMIT's ? is the fourth marker in the SQL.
    _statement.bindLong(_argIndex, count);
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          // Both tables are watched: new progress rows shrink this result just as card changes do.
          _observer = new Observer("cards","learning_progress") {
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
          final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
          final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
          final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
          final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Card _item;
            _item = new Card();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTrainerId;
            _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            _item.setTrainerId(_tmpTrainerId);
            final String _tmpSideA;
            _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
            _item.setSideA(_tmpSideA);
            final String _tmpAdditionSideA;
            _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
            _item.setAdditionSideA(_tmpAdditionSideA);
            final String _tmpSideB;
            _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
            _item.setSideB(_tmpSideB);
            final String _tmpAdditionSideB;
            _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
            _item.setAdditionSideB(_tmpAdditionSideB);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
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

  // Same selection as the LiveData overload, but with no limit, and it runs at once on the
  // caller's thread.
  @Override
  public List<Card> getTrainerInitialCards(long trainerId, int direction) {
    // Three markers: trainerId for cards, then trainerId and direction for the learning_progress
    // subquery.
    final String _sql = "SELECT * FROM cards WHERE trainer_id=? AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=? AND direction=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, direction);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
      final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
      final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
      final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
      final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTrainerId;
        _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
        _item.setTrainerId(_tmpTrainerId);
        final String _tmpSideA;
        _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
        _item.setSideA(_tmpSideA);
        final String _tmpAdditionSideA;
        _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
        _item.setAdditionSideA(_tmpAdditionSideA);
        final String _tmpSideB;
        _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
        _item.setSideB(_tmpSideB);
        final String _tmpAdditionSideB;
        _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
        _item.setAdditionSideB(_tmpAdditionSideB);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEditTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEditTime);
        }
        _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
        }
        _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
        final Long _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a trainer's cards whose progress in the given direction sits in one of the listed
  // boxes, oldest last_learning_time first.
  @Override
  public LiveData<List<Card>> getTrainerSelectedBoxCards(long trainerId, String[] boxes,
      int direction) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built at run time because the IN list needs one ? per entry in boxes.
    _stringBuilder.append("SELECT A.* FROM cards A INNER JOIN learning_progress B ON B.trainer_id=A.trainer_id AND B.card_id=A.id WHERE A.trainer_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND B.direction=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND B.current_box_number IN (");
    // boxes must not be null, because its length is read here, and it decides how many
    // placeholders and arguments follow.
    final int _inputSize = boxes.length;
    // Adds comma-separated ? markers, for example "?,?" for two boxes, giving "IN (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY B.last_learning_time ASC");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per box: for boxes {"1","3"}, _argCount is 4, trainerId goes to
    // slot 1, direction to slot 2, and the boxes to 3 and 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, direction);
    _argIndex = 3;
    // Box values are bound as strings in array order starting at slot 3; a null entry binds NULL,
    // which never matches in IN.
    for (String _item : boxes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The SQL text is fixed once built, so a different set of boxes needs a new call.
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          _observer = new Observer("cards","learning_progress") {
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
          final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
          final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
          final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
          final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Card _item_1;
            _item_1 = new Card();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpTrainerId;
            _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            _item_1.setTrainerId(_tmpTrainerId);
            final String _tmpSideA;
            _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
            _item_1.setSideA(_tmpSideA);
            final String _tmpAdditionSideA;
            _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
            _item_1.setAdditionSideA(_tmpAdditionSideA);
            final String _tmpSideB;
            _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
            _item_1.setSideB(_tmpSideB);
            final String _tmpAdditionSideB;
            _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
            _item_1.setAdditionSideB(_tmpAdditionSideB);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item_1.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item_1.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _item_1.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item_1.setServerId(_tmpServerId);
            _result.add(_item_1);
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

  // Picks the cards whose time to come up again has passed, using one cutoff per box, oldest first
  // and capped at limit.
  @Override
  public LiveData<List<Card>> getTrainerAutoModeCards(long trainerId, int direction, int limit,
      long firstBoxFinishTime, long secondBoxFinishTime, long thirdBoxFinishTime,
      long fourthBoxFinishTime, long fifthBoxFinishTime, long sixthBoxFinishTime,
      long otherBoxesFinishTime) {
    // Each box number 1 to 6 has its own cutoff, and every box above 6 shares
    // otherBoxesFinishTime. A card qualifies when its last_learning_time is strictly earlier than
    // its box's cutoff: a card in box 3 learned at 500 is picked when thirdBoxFinishTime is 600,
    // but not when it is 500.
    final String _sql = "SELECT A.* FROM cards A INNER JOIN learning_progress B ON B.trainer_id=A.trainer_id AND B.card_id=A.id WHERE A.trainer_id=? AND B.direction=? AND ((B.current_box_number=1 AND B.last_learning_time<?) or (B.current_box_number=2 AND B.last_learning_time<?) or (B.current_box_number=3 AND B.last_learning_time<?) or (B.current_box_number=4 AND B.last_learning_time<?) or (B.current_box_number=5 AND B.last_learning_time<?) or (B.current_box_number=6 AND B.last_learning_time<?) or (B.current_box_number>6 AND B.last_learning_time<?)) ORDER BY B.last_learning_time ASC LIMIT ?";
    // Ten markers: trainerId, direction, the seven cutoffs, and the LIMIT value last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, direction);
    _argIndex = 3;
    _statement.bindLong(_argIndex, firstBoxFinishTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, secondBoxFinishTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, thirdBoxFinishTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, fourthBoxFinishTime);
    _argIndex = 7;
    _statement.bindLong(_argIndex, fifthBoxFinishTime);
    _argIndex = 8;
    _statement.bindLong(_argIndex, sixthBoxFinishTime);
    _argIndex = 9;
    _statement.bindLong(_argIndex, otherBoxesFinishTime);
    _argIndex = 10;
    // limit is bound after the cutoffs because LIMIT is the last ? in the SQL; changing the SQL's
    // order means changing these indices too.
    _statement.bindLong(_argIndex, limit);
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          _observer = new Observer("cards","learning_progress") {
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
          final int _cursorIndexOfTrainerId = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfSideA = _cursor.getColumnIndexOrThrow("side_a");
          final int _cursorIndexOfAdditionSideA = _cursor.getColumnIndexOrThrow("addition_side_a");
          final int _cursorIndexOfSideB = _cursor.getColumnIndexOrThrow("side_b");
          final int _cursorIndexOfAdditionSideB = _cursor.getColumnIndexOrThrow("addition_side_b");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("edit_time");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Card _item;
            _item = new Card();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTrainerId;
            _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            _item.setTrainerId(_tmpTrainerId);
            final String _tmpSideA;
            _tmpSideA = _cursor.getString(_cursorIndexOfSideA);
            _item.setSideA(_tmpSideA);
            final String _tmpAdditionSideA;
            _tmpAdditionSideA = _cursor.getString(_cursorIndexOfAdditionSideA);
            _item.setAdditionSideA(_tmpAdditionSideA);
            final String _tmpSideB;
            _tmpSideB = _cursor.getString(_cursorIndexOfSideB);
            _item.setSideB(_tmpSideB);
            final String _tmpAdditionSideB;
            _tmpAdditionSideB = _cursor.getString(_cursorIndexOfAdditionSideB);
            _item.setAdditionSideB(_tmpAdditionSideB);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(CustomTypesConverterProvider.dateFromTimestamp(_tmp_1));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
            }
            _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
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

  // Counts the cards that getTrainerInitialCards would return with no limit, as LiveData that
  // updates when cards or progress change.
  @Override
  public LiveData<Long> getTrainerInitialCardsCount(long trainerId, int direction) {
    // COUNT(id) counts only non-NULL ids, and it always produces exactly one row.
    final String _sql = "SELECT COUNT(id) FROM cards WHERE trainer_id=? AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=? AND direction=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, direction);
    return new ComputableLiveData<Long>() {
      private Observer _observer;

      @Override
      protected Long compute() {
        if (_observer == null) {
          _observer = new Observer("cards","learning_progress") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          // If no row comes back, the LiveData value is null rather than 0; callers must handle
          // both.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            // With COUNT this branch isn't expected, but the boxed result lets it report null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the list queries, the pooled statement is only given back once the LiveData holder
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Counts the trainer's cards whose two sides and two additions all equal the given values
  // exactly.
  @Override
  public long getTrainerEqualCardsCount(long trainerId, String sideA, String sideB,
      String additionSideA, String additionSideB) {
    // Plain = comparisons are used, so a null argument binds NULL, no stored row compares equal to
    // it, and the count is 0 even if a card holds NULL there.
    final String _sql = "SELECT COUNT(id) FROM cards WHERE trainer_id=? AND side_a=? AND side_b=? AND addition_side_a=? AND addition_side_b=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    // Each nullable argument is bound separately, in the order its ? appears in the SQL.
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 3;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    _argIndex = 4;
    if (additionSideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additionSideA);
    }
    _argIndex = 5;
    if (additionSideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additionSideB);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT always returns a row, so the 0 fallback below only covers an empty cursor.
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the trainer's cards that are close to the given card but not identical: exactly one
  // side matches, or an addition differs while at least one side matches.
  @Override
  public long getTrainerSemiEqualCardsCount(long trainerId, String sideA, String sideB,
      String additionSideA, String additionSideB) {
    // The first two tests catch a card with exactly one matching side. Cards with both sides and
    // both additions equal are not counted. For sideA "dog", sideB "Hund", additionSideA "x", a
    // stored card "dog"/"Hund" with addition_side_a "y" is counted because the additions differ. A
    // stored card "dog"/"Cat" is counted because only side_a matches.
    final String _sql = "SELECT COUNT(id) FROM cards WHERE trainer_id=? AND((side_a=? AND side_b<>?) OR (side_a<>? AND side_b=?) OR (addition_side_a<>? AND ((side_a=? AND side_b=?) OR (side_a=? AND side_b<>?) OR (side_a<>? AND side_b=?))) OR (addition_side_b<>? AND ((side_a=? AND side_b=?) OR (side_a=? AND side_b<>?) OR (side_a<>? AND side_b=?))))";
    // 19 markers: trainerId, then sideA/sideB pairs, with additionSideA in slot 6 and
    // additionSideB in slot 13, matching the order of the ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 19);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 3;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    _argIndex = 4;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 5;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    _argIndex = 6;
    if (additionSideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additionSideA);
    }
    _argIndex = 7;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 8;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    _argIndex = 9;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 10;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    _argIndex = 11;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 12;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    // Slot 13 is the only place additionSideB is bound; the six slots after it repeat the side
    // pairs for its three side tests.
    _argIndex = 13;
    if (additionSideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additionSideB);
    }
    _argIndex = 14;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 15;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    _argIndex = 16;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 17;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    _argIndex = 18;
    if (sideA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideA);
    }
    _argIndex = 19;
    if (sideB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sideB);
    }
    // Runs immediately; like the exact-match count, a null argument only ever makes its
    // comparisons fail, never match.
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
