/*
 * Maps Card objects to and from rows of the cards table through Room. It offers writes, one-shot
 * reads that return lists or counts, and LiveData reads that re-run their query when cards
 * changes, and for some queries also when learning_progress changes. Each write opens a
 * transaction and hands the card to an adapter built once in the constructor, which binds the
 * card's fields to a fixed statement; the transaction commits only if the adapter returns without
 * throwing. Each read acquires a pooled RoomSQLiteQuery and binds arguments in placeholder order.
 * It then turns cursor rows into Card objects column by column, converting dates and the source
 * type through CustomTypesConverterProvider. One-shot reads release the statement once the cursor
 * is closed, while LiveData reads keep it for repeated recomputation and release it only in
 * finalize.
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
 * Implements CardDao over one RoomDatabase. The three adapters are created in the constructor and
 * reused by every write, while each query method acquires and binds a new statement on each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CardDao_VocabularyTrainerDataBase_Impl implements CardDao {
  // Database used by all three adapters and all queries; its invalidation tracker is what triggers
  // every LiveData refresh below.
  private final RoomDatabase __db;

  // Insert adapter whose statement and binding are set up in the constructor; insert is its only
  // user.
  private final EntityInsertionAdapter __insertionAdapterOfCard;

  // Delete adapter that binds only the card's id; delete is its only user.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCard;

  // Update adapter that rewrites every column of the row with the card's id; update is its only
  // user.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCard;

  // Builds the three write adapters against the given database, so the database must be ready
  // before any write method runs.
  public CardDao_VocabularyTrainerDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL and bind copies one Card into its ten
    // placeholders.
    this.__insertionAdapterOfCard = new EntityInsertionAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a card whose id is still 0 is written
        // without an explicit key value. OR REPLACE deletes any existing row that conflicts with a
        // unique or primary key constraint, such as a row with the same id, before inserting,
        // instead of failing.
        return "INSERT OR REPLACE INTO `cards`(`id`,`trainer_id`,`side_a`,`addition_side_a`,`side_b`,`addition_side_b`,`edit_time`,`create_time`,`source_type`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        // Placeholder order must match the column list in createQuery: 1 id, 2 trainer_id, 3 to 6
        // the four text sides, 7 and 8 the two times, 9 source type, 10 server id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTrainerId());
        // A null side is bound as SQL NULL instead of being passed to bindString.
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
        // The edit time goes through the converter to a Long; if the converter returns null the
        // column is stored as NULL, not as 0.
        _tmp = CustomTypesConverterProvider.dateToTimestamp(value.getEditTime());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        // Create time follows the same conversion and null rule as the edit time at placeholder 7.
        _tmp_1 = CustomTypesConverterProvider.dateToTimestamp(value.getCreateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        // The source type is stored as the integer the converter produces, or NULL when the
        // converter returns null.
        _tmp_2 = CustomTypesConverterProvider.sourceTypeToInteger(value.getSourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // server_id is a nullable Long and is stored as NULL when absent, while id and trainer_id
        // are primitives and always bound as numbers.
        if (value.getServerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getServerId());
        }
      }
    };
    // Delete adapter: identifies the row by id alone, ignoring every other field of the card.
    this.__deletionAdapterOfCard = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // A card whose id matches no row deletes nothing; the statement still runs without error.
        return "DELETE FROM `cards` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: binds all ten columns plus the id again for the WHERE clause.
    this.__updateAdapterOfCard = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id, and the row is found by the id bound again at
        // placeholder 11. Because both take the card's id, the key itself stays the same. OR
        // REPLACE deletes other rows that a new value would collide with on a unique constraint,
        // instead of failing.
        return "UPDATE OR REPLACE `cards` SET `id` = ?,`trainer_id` = ?,`side_a` = ?,`addition_side_a` = ?,`side_b` = ?,`addition_side_b` = ?,`edit_time` = ?,`create_time` = ?,`source_type` = ?,`server_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        // Placeholders 1 to 10 follow the SET list in the same order as the insert binding above.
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
        // Placeholder 11 feeds the WHERE clause with the same id as placeholder 1, so only the row
        // with the card's id is changed, and a card with no stored row changes nothing.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  // Writes the card in its own transaction and returns the row id that insertAndReturnId reports
  // for the written row.
  @Override
  public long insert(Card card) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCard.insertAndReturnId(card);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on success and failure alike; leaving it out would keep the connection
      // inside an open transaction.
      __db.endTransaction();
    }
  }

  // Deletes the stored row that has the card's id, inside its own transaction.
  @Override
  public void delete(Card card) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; the affected-row count it returns is discarded,
      // so the caller cannot tell whether a row existed.
      __deletionAdapterOfCard.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row with the card's id from all of the card's fields, inside its own
  // transaction.
  @Override
  public void update(Card card) {
    __db.beginTransaction();
    try {
      // As with delete, the number of updated rows is discarded; a card with no stored row is
      // silently a no-op.
      __updateAdapterOfCard.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One-shot read of every card whose trainer_id equals trainerId. There is no ORDER BY, so rows
  // come back in whatever order SQLite yields them. An unknown trainer gives an empty list, not
  // null.
  @Override
  public List<Card> readTrainerAllCards(long trainerId) {
    final String _sql = "SELECT * FROM cards WHERE trainer_id=?";
    // acquire takes a statement from Room's shared pool with room for one argument; it must be
    // released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query, so the column order of SELECT *
      // does not matter; a missing column throws before any row is read.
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
      // getCount sizes the list to the number of rows up front.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        // Each row becomes a new Card filled through its setters, one column at a time.
        _item = new Card();
        final long _tmpId;
        // id and trainer_id are read as primitive longs without an isNull check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTrainerId;
        _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
        _item.setTrainerId(_tmpTrainerId);
        final String _tmpSideA;
        // getString returns null for a NULL column, so the text sides need no isNull check.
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
        // isNull is checked before getLong so that a missing edit time reaches the converter as
        // null rather than as a 0 timestamp.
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
        // The source type code is read the same way: NULL becomes a null Integer before the
        // converter sees it.
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSourceType);
        }
        _item.setSourceType(CustomTypesConverterProvider.sourceTypeFromInteger(_tmp_2));
        final Long _tmpServerId;
        // server_id keeps NULL as a null Long so the card can tell a missing server id from the
        // value 0.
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
      // The cursor is closed before the statement goes back to the pool, and both happen whether
      // mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Same selection as readTrainerAllCards, wrapped in LiveData. The statement is bound here once,
  // and the query itself runs later inside compute each time the data is (re)computed.
  @Override
  public LiveData<List<Card>> getTrainerAllCards(long trainerId) {
    final String _sql = "SELECT * FROM cards WHERE trainer_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    // ComputableLiveData calls compute when the LiveData becomes active and again after every
    // invalidate call.
    return new ComputableLiveData<List<Card>>() {
      // Created lazily on the first compute so the observer is registered only once for this
      // LiveData.
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        // The null check keeps later recomputations from registering a second observer.
        if (_observer == null) {
          // Watches only the cards table; any write to it, including insert, update and delete
          // above, marks this LiveData stale.
          _observer = new Observer("cards") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules a fresh compute, which re-runs the bound statement and
              // publishes the new list.
              invalidate();
            }
          };
          // Registered as a weak observer, so the tracker does not keep this LiveData alive on its
          // own.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is reused on every recomputation; only the cursor is new each
        // time.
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
          // A fresh list is built on every computation, so observers receive a new list object
          // after each change.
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
          // Only the cursor is closed here; the statement stays acquired because later
          // recomputations still need it.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this object is garbage collected, since compute
      // may run again until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // LiveData of the trainer's cards that share side_a or side_b with at least one other card of
  // the same trainer, refreshed whenever cards changes.
  @Override
  public LiveData<List<Card>> getTrainerAllNeedReviewCards(long trainerId) {
    // Self-join: A is the returned card and B ranges over the trainer's other cards (B.id<>A.id).
    // The first three alternatives accept any pair whose side_a matches or whose side_b matches.
    // Each addition alternative is ANDed with those same three side tests, so it selects no pair
    // beyond them. A is emitted once per matching B: with cards 1 dog/hound, 2 dog/puppy and 3
    // dog/pup, card 1 appears twice. NULL sides never compare equal.
    final String _sql = "SELECT A.* FROM cards A, cards B WHERE A.trainer_id=? AND B.trainer_id=? AND B.id<>A.id AND((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b) OR (A.addition_side_a<>B.addition_side_a AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b))) OR (A.addition_side_b<>B.addition_side_b AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b)))) Order By side_a,side_b";
    // Two arguments because trainerId is bound once for A and once for B.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          // Only cards is watched, since both sides of the join come from that table.
          _observer = new Observer("cards") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Rows come back ordered by side_a, then side_b, which places cards sharing a side_a next
        // to each other.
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
          // The list size includes duplicate rows, one for each matching partner of a card.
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
            // The stored integer code goes back through the converter; a NULL code reaches it as
            // null.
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

  // LiveData of the trainer's cards whose side_a or side_b contains filter as a substring,
  // refreshed whenever cards changes.
  @Override
  public LiveData<List<Card>> getTrainerFilteredCards(long trainerId, String filter) {
    // '%' || ? || '%' wraps the filter for LIKE, so "og" matches "dog" and "fog". SQLite's LIKE
    // ignores ASCII case by default, and any % or _ inside filter still act as wildcards. A null
    // filter makes the whole pattern NULL, so LIKE never holds and the list is empty.
    final String _sql = "SELECT * FROM cards WHERE trainer_id=? AND (side_a like '%' || ? || '%' OR side_b like '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    // The filter is bound twice, at 2 and 3, because each ? in the SQL takes its own argument.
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
          // Only cards is watched; the filter involves no other table.
          _observer = new Observer("cards") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every recomputation applies the filter captured when this method was called; a new
        // filter needs a new call and a new LiveData.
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

  // Combines the need-review and filter queries: card A must contain the filter in one of its
  // sides, while its matching partner B may be any other card of the same trainer.
  @Override
  public LiveData<List<Card>> getTrainerFilteredInNeedReviewCards(long trainerId, String filter) {
    // Placeholders: 1 A.trainer_id, 2 B.trainer_id, 3 and 4 the filter for A.side_a and A.side_b.
    // The side-matching rules and one row per matching partner are the same as in
    // getTrainerAllNeedReviewCards; a null filter again gives an empty list.
    final String _sql = "SELECT A.* FROM cards A, cards B WHERE A.trainer_id=? AND B.trainer_id=? AND B.id<>A.id AND  (A.side_a like '%' || ? || '%' OR A.side_b like '%' || ? || '%') AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b) OR (A.addition_side_a<>B.addition_side_a AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b))) OR (A.addition_side_b<>B.addition_side_b AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b)))) Order By side_a,side_b";
    // Four arguments: trainer twice and filter twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 3;
    // A null filter binds NULL at both filter positions, which makes both LIKE tests fail.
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
          // Only cards is watched, since the query reads nothing else.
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

  // LiveData of up to limit cards of the trainer that have no learning_progress row for that
  // trainer and direction.
  @Override
  public LiveData<List<Card>> getTrainerInitialCards(long trainerId, int direction, int limit) {
    // With no ORDER BY, SQLite decides which cards fill the limit. SQLite treats a negative limit
    // as no upper bound, and 0 returns nothing. If the subquery returns a NULL card_id, NOT IN
    // holds for no row and the list is empty.
    final String _sql = "SELECT * FROM cards WHERE trainer_id=? AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=? AND direction=?) LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 3;
    // direction is an int bound as a long; the widening loses nothing.
    _statement.bindLong(_argIndex, direction);
    _argIndex = 4;
    // limit is argument 4 because LIMIT is the last placeholder in the text.
    _statement.bindLong(_argIndex, limit);
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          // Watches both tables: adding a learning_progress row for a card drops it from this list
          // even though cards itself did not change.
          _observer = new Observer("cards","learning_progress") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Recomputations reuse the same trainer, direction and limit captured at the call.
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

  // One-shot form of the other getTrainerInitialCards overload without LIMIT. It returns every
  // card with no progress row for the trainer and direction as a plain list that is not refreshed.
  @Override
  public List<Card> getTrainerInitialCards(long trainerId, int direction) {
    // Same selection as the LiveData version, including the NOT IN behaviour with NULL card_id
    // values.
    final String _sql = "SELECT * FROM cards WHERE trainer_id=? AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=? AND direction=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, direction);
    // Runs immediately on the calling thread, unlike the LiveData queries.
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
      // Released here because, unlike the LiveData queries, no later computation reuses this
      // statement.
      _statement.release();
    }
  }

  // LiveData of the trainer's cards whose learning_progress row for the given direction is in one
  // of boxNumbers, oldest last_learning_time first.
  @Override
  public LiveData<List<Card>> getTrainerSelectedBoxCards(long trainerId, String[] boxNumbers,
      int direction) {
    // The SQL is assembled per call because the IN list needs one placeholder per element of
    // boxNumbers.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner join keeps only cards that have a progress row, matched on both trainer_id and
    // card id.
    _stringBuilder.append("SELECT A.* FROM cards A INNER JOIN learning_progress B ON B.trainer_id=A.trainer_id AND B.card_id=A.id");
    _stringBuilder.append(" WHERE A.trainer_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND B.direction=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND B.current_box_number IN (");
    // A null array throws NullPointerException here; an empty array produces IN (), which SQLite
    // accepts and which matches no row.
    final int _inputSize = boxNumbers.length;
    // appendPlaceholders writes n comma-separated question marks; n = 2 gives "?,?", so the SQL
    // ends with IN (?,?) followed by the ORDER BY.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY B.last_learning_time ASC");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per box: for two boxes, 1 + 1 + 2 = 4.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, direction);
    // Box values start at placeholder 3, after trainer and direction, and the index advances once
    // per element, so {"1","3"} binds "1" at 3 and "3" at 4.
    _argIndex = 3;
    for (String _item : boxNumbers) {
      // A null entry binds NULL, which no IN comparison matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          // Watches both tables, so moving a card to another box or changing its learning time
          // refreshes the list.
          _observer = new Observer("cards","learning_progress") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The box values were bound before the LiveData was built, so later changes to the
        // caller's array do not affect recomputation.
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

  // LiveData of up to cardsCount of the trainer's cards in the given direction whose last learning
  // time is older than the cutoff for their current box, oldest first.
  @Override
  public LiveData<List<Card>> getTrainerAutoModeCards(long trainerId, int direction,
      int cardsCount, long boxIntervalTime1, long boxIntervalTime2, long boxIntervalTime3,
      long boxIntervalTime4, long boxIntervalTime5, long boxIntervalTime6,
      long boxIntervalTime7Plus) {
    // Each box has its own cutoff: a card in box 2 with last_learning_time 1000 is selected when
    // boxIntervalTime2 is 1500, but not when it is 900. Boxes above 6 share boxIntervalTime7Plus,
    // and box numbers below 1 match no branch. The values are compared directly with
    // last_learning_time, so callers pass cutoff times in the same units, not durations.
    final String _sql = "SELECT A.* FROM cards A INNER JOIN learning_progress B ON B.trainer_id=A.trainer_id AND B.card_id=A.id WHERE A.trainer_id=? AND B.direction=? AND ((B.current_box_number=1 AND B.last_learning_time<?) or (B.current_box_number=2 AND B.last_learning_time<?) or (B.current_box_number=3 AND B.last_learning_time<?) or (B.current_box_number=4 AND B.last_learning_time<?) or (B.current_box_number=5 AND B.last_learning_time<?) or (B.current_box_number=6 AND B.last_learning_time<?) or (B.current_box_number>6 AND B.last_learning_time<?)) ORDER BY B.last_learning_time ASC LIMIT ?";
    // Ten arguments: trainer, direction, seven cutoffs, then the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, direction);
    _argIndex = 3;
    // Cutoffs bind in box order to placeholders 3 through 9, matching the order of the OR
    // branches.
    _statement.bindLong(_argIndex, boxIntervalTime1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, boxIntervalTime2);
    _argIndex = 5;
    _statement.bindLong(_argIndex, boxIntervalTime3);
    _argIndex = 6;
    _statement.bindLong(_argIndex, boxIntervalTime4);
    _argIndex = 7;
    _statement.bindLong(_argIndex, boxIntervalTime5);
    _argIndex = 8;
    _statement.bindLong(_argIndex, boxIntervalTime6);
    _argIndex = 9;
    _statement.bindLong(_argIndex, boxIntervalTime7Plus);
    _argIndex = 10;
    // cardsCount is bound last because LIMIT is the last placeholder, although it is the third
    // method parameter; binding it anywhere else would cap the list by a cutoff value.
    _statement.bindLong(_argIndex, cardsCount);
    return new ComputableLiveData<List<Card>>() {
      private Observer _observer;

      @Override
      protected List<Card> compute() {
        if (_observer == null) {
          // Watches both tables so that reviews recorded in learning_progress drop cards that are
          // no longer due.
          _observer = new Observer("cards","learning_progress") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cutoffs are fixed when the method is called, so a card that becomes due only because
        // time passes is not picked up by a recomputation; that needs a new call with new cutoffs.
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

  // LiveData count of the trainer's cards with no learning_progress row for the given direction,
  // refreshed on changes to either table.
  @Override
  public LiveData<Long> getTrainerInitialCardsCount(long trainerId, int direction) {
    // COUNT(id) counts only rows whose id is not NULL; the NOT IN selection is the same as in
    // getTrainerInitialCards.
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
          // COUNT always yields one row, so a trainer with no such cards gives 0; the null
          // branches apply only if the cursor had no row or the value were NULL.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Statement release follows the same garbage-collection rule as the list queries.
        _statement.release();
      }
    }.getLiveData();
  }

  // One-shot count of the trainer's cards whose four text columns all equal the given values.
  @Override
  public long getTrainerEqualCardsCount(long trainerId, String sideA, String sideB,
      String additionSideA, String additionSideB) {
    // Plain = comparisons: a null argument binds NULL, and NULL = NULL is not true, so a stored
    // card with a NULL addition is never counted, even when the matching argument is null too.
    final String _sql = "SELECT COUNT(id) FROM cards WHERE trainer_id=? AND side_a=? AND side_b=? AND addition_side_a=? AND addition_side_b=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    // Each of the four text arguments binds NULL when null, following the same pattern.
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
      final long _result;
      // COUNT returns one row; the 0 fallback only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after use, since this count is not observed.
      _statement.release();
    }
  }

  // Counts the trainer's cards that match the given values on exactly one of side_a and side_b, or
  // that match on at least one side while differing in an addition text.
  @Override
  public long getTrainerSemiEqualCardsCount(long trainerId, String sideA, String sideB,
      String additionSideA, String additionSideB) {
    // Placeholder map: 1 trainer; 2-3 and 4-5 the one-side-only tests; 6 additionSideA, then three
    // side pairs at 7-12; 13 additionSideB, then three side pairs at 14-19. Example: stored
    // dog/hound with addition x, asked dog/hound with addition y: the one-side tests fail, but
    // addition_side_a<>'y' holds with both sides equal, so it counts. Asked with addition x,
    // nothing holds.
    final String _sql = "SELECT COUNT(id) FROM cards WHERE trainer_id=? AND((side_a=? AND side_b<>?) OR (side_a<>? AND side_b=?) OR (addition_side_a<>? AND ((side_a=? AND side_b=?) OR (side_a=? AND side_b<>?) OR (side_a<>? AND side_b=?))) OR (addition_side_b<>? AND ((side_a=? AND side_b=?) OR (side_a=? AND side_b<>?) OR (side_a<>? AND side_b=?))))";
    // 19 arguments because every ? is bound separately even where the same value repeats.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 19);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trainerId);
    _argIndex = 2;
    // sideA and sideB are bound repeatedly in the order their placeholders appear; any change to
    // the SQL means recounting these indexes.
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
    // Index 6 is additionSideA, the only addition value in the first addition block.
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
    // Index 13 is additionSideB, which opens the second addition block.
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
    // A NULL bound at any position makes every comparison using it fail, so null arguments narrow
    // the count rather than matching stored NULLs.
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // COUNT gives one row, so the result is the matching count, 0 when nothing matches.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled statement returns even if the query throws.
      _statement.release();
    }
  }
}
