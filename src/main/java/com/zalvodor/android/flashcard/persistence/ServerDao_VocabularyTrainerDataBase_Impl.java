/*
 * Reads and writes rows of the servers table for Server entities. The constructor prepares one
 * adapter or shared statement per kind of write. Each write method marks its transaction
 * successful only after the statement returns, so an exception ends the transaction without
 * committing. bindServerColumns and readServer hold the one mapping between Server fields and
 * columns: the insert and update bind through the first, and both queries read rows through the
 * second. A null port or server type maps to SQL NULL in both directions.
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
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.zalvodor.android.flashcard.persistence.models.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the `servers` table. Each write runs in its own transaction, and the LiveData
 * query re-runs when the table changes.
 */
@SuppressWarnings("unchecked")
public class ServerDao_VocabularyTrainerDataBase_Impl implements ServerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfServer;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfServer;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfServer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteServerById;

  public ServerDao_VocabularyTrainerDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServer = new EntityInsertionAdapter<Server>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id, while OR
        // REPLACE lets any other id overwrite its existing row; for example, a Server with id 0
        // gets a fresh id, and one with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `servers`(`id`,`name`,`uri`,`user_name`,`password`,`port`,`server_type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.getId());
        bindServerColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `servers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
      @Override
      public String createQuery() {
        // The same id is bound as the new value in slot 1 and as the match in slot 8, so the row
        // keeps its id, and OR REPLACE resolves a constraint clash by removing the conflicting
        // row.
        return "UPDATE OR REPLACE `servers` SET `id` = ?,`name` = ?,`uri` = ?,`user_name` = ?,`password` = ?,`port` = ?,`server_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.getId());
        bindServerColumns(stmt, value);
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteServerById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, without loading a Server first; the one statement object is handed
        // out through acquire and release.
        final String _query = "DELETE FROM servers WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Binds slots 2 to 7, the columns after the id, in the order the insert and update use.
   */
  private static void bindServerColumns(SupportSQLiteStatement stmt, Server value) {
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getUri() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getUri());
    }
    if (value.getUserName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getUserName());
    }
    if (value.getPassword() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPassword());
    }
    if (value.getPort() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, value.getPort());
    }
    final Integer _tmp;
    // The enum is stored as the integer CustomTypesConverterProvider gives for it, and a null
    // result is bound as NULL.
    _tmp = CustomTypesConverterProvider.serverTypeToInteger(value.getServerType());
    if (_tmp == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp);
    }
  }

  @Override
  public long insert(Server server) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite used, which is the newly assigned id when the Server's id was 0.
      long _result = __insertionAdapterOfServer.insertAndReturnId(server);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Server server) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfServer.handle(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Server server) {
    __db.beginTransaction();
    try {
      __updateAdapterOfServer.handle(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteServerById(long id) {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServerById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteServerById.release(_stmt);
    }
  }

  @Override
  public Server getServerById(long id) {
    final String _sql = "SELECT * FROM servers WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Returns null when no row has the id; at most the first row is read, since ids are unique.
      return _cursor.moveToFirst() ? readServer(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Server>> getAllServers() {
    final String _sql = "SELECT * FROM servers";
    // The query lives as long as the LiveData and is released in finalize, not after each run,
    // because compute runs it again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Server>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Server> compute() {
        // The observer is created and registered on the first compute only, so each LiveData adds
        // exactly one.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("servers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak observer does not keep this LiveData alive; the _observer field holds it for as
          // long as this object exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readServer(_cursor));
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
   * Maps the cursor's current row onto a Server by column name.
   */
  private static Server readServer(Cursor _cursor) {
    final Server _result = new Server();
    // Columns are found by name, so the mapping does not depend on the column order of SELECT *,
    // and a missing column throws IllegalArgumentException.
    _result.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")));
    _result.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("name")));
    _result.setUri(_cursor.getString(_cursor.getColumnIndexOrThrow("uri")));
    _result.setUserName(_cursor.getString(_cursor.getColumnIndexOrThrow("user_name")));
    _result.setPassword(_cursor.getString(_cursor.getColumnIndexOrThrow("password")));
    final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
    // isNull is checked first because getInt would turn a NULL port into 0.
    if (_cursor.isNull(_cursorIndexOfPort)) {
      _result.setPort(null);
    } else {
      _result.setPort(_cursor.getInt(_cursorIndexOfPort));
    }
    final int _cursorIndexOfServerType = _cursor.getColumnIndexOrThrow("server_type");
    final Integer _tmp;
    if (_cursor.isNull(_cursorIndexOfServerType)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getInt(_cursorIndexOfServerType);
    }
    _result.setServerType(CustomTypesConverterProvider.serverTypeFromInteger(_tmp));
    return _result;
  }
}
