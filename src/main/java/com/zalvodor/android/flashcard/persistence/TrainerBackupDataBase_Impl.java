/*
 * Implements the trainer backup database on Room. The open-helper callback creates the five tables
 * trainers, cards, trainer_configs, servers and learning_progress, with their foreign keys and
 * indexes. After a migration, it checks each live table against the expected schema and throws
 * IllegalStateException on the first mismatch. onOpen turns foreign keys on and starts the
 * invalidation tracker for the same five tables. clearAllTables empties them in one transaction
 * with foreign-key checks relaxed, then checkpoints and vacuums, and each DAO getter builds its
 * implementation once and hands that shared instance to every caller.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class TrainerBackupDataBase_Impl extends TrainerBackupDataBase {
  /**
   * Holds the lazily created DAO, as do the four fields below; volatile lets the unlocked null
   * check in each getter see an instance that was fully built inside the synchronized block.
   */
  private volatile TrainerDao _trainerDao;

  private volatile TrainerConfigurationDao _trainerConfigurationDao;

  private volatile CardDao _cardDao;

  private volatile ServerDao _serverDao;

  private volatile LearningProgressDao _learningProgressDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The first string passed after the delegate is the
    // same identity hash that createAllTables writes into room_master_table, so RoomOpenHelper can
    // compare the stored hash with the expected one when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // trainers refers to servers before servers is created; SQLite allows this because
        // foreign-key targets are checked only when rows are written. ON DELETE SET NULL means
        // deleting a server clears server_id on its trainers instead of deleting them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trainers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `title_a` TEXT NOT NULL, `title_b` TEXT NOT NULL, `language_a` TEXT, `language_b` TEXT, `edit_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `server_id` INTEGER, FOREIGN KEY(`server_id`) REFERENCES `servers`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // A non-unique index on the foreign-key column lets lookups by server_id, and the SET NULL
        // on server deletion, avoid scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_trainers_server_id` ON `trainers` (`server_id`)");
        // Deleting a trainer cascades to its cards, while deleting a server only nulls the card's
        // server_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trainer_id` INTEGER NOT NULL, `side_a` TEXT NOT NULL, `addition_side_a` TEXT, `side_b` TEXT NOT NULL, `addition_side_b` TEXT, `edit_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `server_id` INTEGER, FOREIGN KEY(`trainer_id`) REFERENCES `trainers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`server_id`) REFERENCES `servers`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _db.execSQL("CREATE  INDEX `index_cards_trainer_id` ON `cards` (`trainer_id`)");
        _db.execSQL("CREATE  INDEX `index_cards_server_id` ON `cards` (`server_id`)");
        // The two sides and their additions each get their own non-unique single-column index;
        // validateMigration expects exactly these six indexes on cards.
        _db.execSQL("CREATE  INDEX `index_cards_side_a` ON `cards` (`side_a`)");
        _db.execSQL("CREATE  INDEX `index_cards_addition_side_a` ON `cards` (`addition_side_a`)");
        _db.execSQL("CREATE  INDEX `index_cards_side_b` ON `cards` (`side_b`)");
        _db.execSQL("CREATE  INDEX `index_cards_addition_side_b` ON `cards` (`addition_side_b`)");
        // The composite key (key, trainer_id) allows one value per configuration key per trainer,
        // so inserting a duplicate pair fails as a constraint violation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trainer_configs` (`key` INTEGER NOT NULL, `trainer_id` INTEGER NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`, `trainer_id`), FOREIGN KEY(`trainer_id`) REFERENCES `trainers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_trainer_configs_trainer_id` ON `trainer_configs` (`trainer_id`)");
        // servers declares no foreign keys, and port is its only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, `user_name` TEXT NOT NULL, `password` TEXT NOT NULL, `port` INTEGER, `server_type` INTEGER NOT NULL)");
        // Holds one progress row per trainer, card and direction. Deleting either the trainer or
        // the card removes the row by cascade, so deleting a trainer reaches these rows both
        // directly and through its cascaded cards.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `learning_progress` (`trainer_id` INTEGER NOT NULL, `card_id` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `current_box_number` INTEGER NOT NULL, `last_learning_time` INTEGER NOT NULL, PRIMARY KEY(`trainer_id`, `card_id`, `direction`), FOREIGN KEY(`trainer_id`) REFERENCES `trainers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`card_id`) REFERENCES `cards`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_learning_progress_trainer_id` ON `learning_progress` (`trainer_id`)");
        _db.execSQL("CREATE  INDEX `index_learning_progress_card_id` ON `learning_progress` (`card_id`)");
        // room_master_table keeps the schema identity hash in a single row with id 42; INSERT OR
        // REPLACE keeps it at one row if this step runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1c597cb6e43df05d215d405f4fc31714\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `trainers`");
        _db.execSQL("DROP TABLE IF EXISTS `cards`");
        _db.execSQL("DROP TABLE IF EXISTS `trainer_configs`");
        _db.execSQL("DROP TABLE IF EXISTS `servers`");
        _db.execSQL("DROP TABLE IF EXISTS `learning_progress`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and may be null when
        // none were added, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database for the base class before the tracker and the user callbacks
        // run against it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the database. Each Column carries its name, type, not-null flag and position in the
        // primary key, where 0 means it is not part of the key; for example, id here is 1 as the
        // sole key column.
        final HashMap<String, TableInfo.Column> _columnsTrainers = new HashMap<String, TableInfo.Column>(10);
        _columnsTrainers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrainers.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsTrainers.put("title_a", new TableInfo.Column("title_a", "TEXT", true, 0));
        _columnsTrainers.put("title_b", new TableInfo.Column("title_b", "TEXT", true, 0));
        _columnsTrainers.put("language_a", new TableInfo.Column("language_a", "TEXT", false, 0));
        _columnsTrainers.put("language_b", new TableInfo.Column("language_b", "TEXT", false, 0));
        _columnsTrainers.put("edit_time", new TableInfo.Column("edit_time", "INTEGER", true, 0));
        _columnsTrainers.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsTrainers.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0));
        _columnsTrainers.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainers = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, matching the FOREIGN KEY clause in
        // createAllTables.
        _foreignKeysTrainers.add(new TableInfo.ForeignKey("servers", "SET NULL", "NO ACTION", Arrays.asList("server_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrainers = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique.
        _indicesTrainers.add(new TableInfo.Index("index_trainers_server_id", false, Arrays.asList("server_id")));
        final TableInfo _infoTrainers = new TableInfo("trainers", _columnsTrainers, _foreignKeysTrainers, _indicesTrainers);
        final TableInfo _existingTrainers = TableInfo.read(_db, "trainers");
        // A migration that, for example, leaves language_a declared NOT NULL makes this comparison
        // fail, and the message then shows both the expected and the found definitions.
        if (! _infoTrainers.equals(_existingTrainers)) {
          throw new IllegalStateException("Migration didn't properly handle trainers(com.zalvodor.android.flashcard.persistence.models.Trainer).\n"
                  + " Expected:\n" + _infoTrainers + "\n"
                  + " Found:\n" + _existingTrainers);
        }
        final HashMap<String, TableInfo.Column> _columnsCards = new HashMap<String, TableInfo.Column>(10);
        _columnsCards.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCards.put("trainer_id", new TableInfo.Column("trainer_id", "INTEGER", true, 0));
        _columnsCards.put("side_a", new TableInfo.Column("side_a", "TEXT", true, 0));
        _columnsCards.put("addition_side_a", new TableInfo.Column("addition_side_a", "TEXT", false, 0));
        _columnsCards.put("side_b", new TableInfo.Column("side_b", "TEXT", true, 0));
        _columnsCards.put("addition_side_b", new TableInfo.Column("addition_side_b", "TEXT", false, 0));
        _columnsCards.put("edit_time", new TableInfo.Column("edit_time", "INTEGER", true, 0));
        _columnsCards.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsCards.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0));
        _columnsCards.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCards = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCards.add(new TableInfo.ForeignKey("trainers", "CASCADE", "NO ACTION", Arrays.asList("trainer_id"), Arrays.asList("id")));
        _foreignKeysCards.add(new TableInfo.ForeignKey("servers", "SET NULL", "NO ACTION", Arrays.asList("server_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCards = new HashSet<TableInfo.Index>(6);
        _indicesCards.add(new TableInfo.Index("index_cards_trainer_id", false, Arrays.asList("trainer_id")));
        _indicesCards.add(new TableInfo.Index("index_cards_server_id", false, Arrays.asList("server_id")));
        _indicesCards.add(new TableInfo.Index("index_cards_side_a", false, Arrays.asList("side_a")));
        _indicesCards.add(new TableInfo.Index("index_cards_addition_side_a", false, Arrays.asList("addition_side_a")));
        _indicesCards.add(new TableInfo.Index("index_cards_side_b", false, Arrays.asList("side_b")));
        _indicesCards.add(new TableInfo.Index("index_cards_addition_side_b", false, Arrays.asList("addition_side_b")));
        final TableInfo _infoCards = new TableInfo("cards", _columnsCards, _foreignKeysCards, _indicesCards);
        final TableInfo _existingCards = TableInfo.read(_db, "cards");
        if (! _infoCards.equals(_existingCards)) {
          throw new IllegalStateException("Migration didn't properly handle cards(com.zalvodor.android.flashcard.persistence.models.Card).\n"
                  + " Expected:\n" + _infoCards + "\n"
                  + " Found:\n" + _existingCards);
        }
        final HashMap<String, TableInfo.Column> _columnsTrainerConfigs = new HashMap<String, TableInfo.Column>(3);
        // Primary-key positions 1 and 2 mirror the column order in PRIMARY KEY(key, trainer_id).
        _columnsTrainerConfigs.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsTrainerConfigs.put("trainer_id", new TableInfo.Column("trainer_id", "INTEGER", true, 2));
        _columnsTrainerConfigs.put("value", new TableInfo.Column("value", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainerConfigs = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrainerConfigs.add(new TableInfo.ForeignKey("trainers", "CASCADE", "NO ACTION", Arrays.asList("trainer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrainerConfigs = new HashSet<TableInfo.Index>(1);
        _indicesTrainerConfigs.add(new TableInfo.Index("index_trainer_configs_trainer_id", false, Arrays.asList("trainer_id")));
        final TableInfo _infoTrainerConfigs = new TableInfo("trainer_configs", _columnsTrainerConfigs, _foreignKeysTrainerConfigs, _indicesTrainerConfigs);
        final TableInfo _existingTrainerConfigs = TableInfo.read(_db, "trainer_configs");
        if (! _infoTrainerConfigs.equals(_existingTrainerConfigs)) {
          throw new IllegalStateException("Migration didn't properly handle trainer_configs(com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration).\n"
                  + " Expected:\n" + _infoTrainerConfigs + "\n"
                  + " Found:\n" + _existingTrainerConfigs);
        }
        final HashMap<String, TableInfo.Column> _columnsServers = new HashMap<String, TableInfo.Column>(7);
        _columnsServers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsServers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsServers.put("uri", new TableInfo.Column("uri", "TEXT", true, 0));
        _columnsServers.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0));
        _columnsServers.put("password", new TableInfo.Column("password", "TEXT", true, 0));
        _columnsServers.put("port", new TableInfo.Column("port", "INTEGER", false, 0));
        _columnsServers.put("server_type", new TableInfo.Column("server_type", "INTEGER", true, 0));
        // Empty sets rather than null are used, since servers declares no foreign keys or indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysServers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServers = new TableInfo("servers", _columnsServers, _foreignKeysServers, _indicesServers);
        final TableInfo _existingServers = TableInfo.read(_db, "servers");
        if (! _infoServers.equals(_existingServers)) {
          throw new IllegalStateException("Migration didn't properly handle servers(com.zalvodor.android.flashcard.persistence.models.Server).\n"
                  + " Expected:\n" + _infoServers + "\n"
                  + " Found:\n" + _existingServers);
        }
        final HashMap<String, TableInfo.Column> _columnsLearningProgress = new HashMap<String, TableInfo.Column>(5);
        // Positions 1 to 3 follow the order of PRIMARY KEY(trainer_id, card_id, direction).
        _columnsLearningProgress.put("trainer_id", new TableInfo.Column("trainer_id", "INTEGER", true, 1));
        _columnsLearningProgress.put("card_id", new TableInfo.Column("card_id", "INTEGER", true, 2));
        _columnsLearningProgress.put("direction", new TableInfo.Column("direction", "INTEGER", true, 3));
        _columnsLearningProgress.put("current_box_number", new TableInfo.Column("current_box_number", "INTEGER", true, 0));
        _columnsLearningProgress.put("last_learning_time", new TableInfo.Column("last_learning_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLearningProgress = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysLearningProgress.add(new TableInfo.ForeignKey("trainers", "CASCADE", "NO ACTION", Arrays.asList("trainer_id"), Arrays.asList("id")));
        _foreignKeysLearningProgress.add(new TableInfo.ForeignKey("cards", "CASCADE", "NO ACTION", Arrays.asList("card_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLearningProgress = new HashSet<TableInfo.Index>(2);
        _indicesLearningProgress.add(new TableInfo.Index("index_learning_progress_trainer_id", false, Arrays.asList("trainer_id")));
        _indicesLearningProgress.add(new TableInfo.Index("index_learning_progress_card_id", false, Arrays.asList("card_id")));
        final TableInfo _infoLearningProgress = new TableInfo("learning_progress", _columnsLearningProgress, _foreignKeysLearningProgress, _indicesLearningProgress);
        final TableInfo _existingLearningProgress = TableInfo.read(_db, "learning_progress");
        if (! _infoLearningProgress.equals(_existingLearningProgress)) {
          throw new IllegalStateException("Migration didn't properly handle learning_progress(com.zalvodor.android.flashcard.persistence.models.LearningProgress).\n"
                  + " Expected:\n" + _infoLearningProgress + "\n"
                  + " Found:\n" + _existingLearningProgress);
        }
      }
    }, "1c597cb6e43df05d215d405f4fc31714", "1ae94d32ac73b136a4a5c883a8d9fb03");
    // The helper comes from the factory in the Room configuration and uses the configured name and
    // the callback above, so table creation, migration checks and onOpen all run through
    // _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above; writes to any of them notify observers of
    // that table.
    return new InvalidationTracker(this, "trainers","cards","trainer_configs","servers","learning_progress");
  }

  @Override
  public void clearAllTables() {
    // The method runs many deletes plus a VACUUM, so it refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With checks deferred or disabled, the order of these deletes does not matter; every table
      // is empty by commit, so no dangling reference is left to fail the check.
      _db.execSQL("DELETE FROM `trainers`");
      _db.execSQL("DELETE FROM `cards`");
      _db.execSQL("DELETE FROM `trainer_configs`");
      _db.execSQL("DELETE FROM `servers`");
      _db.execSQL("DELETE FROM `learning_progress`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block also runs when a delete throws; the transaction then rolls back, because
      // setTransactionSuccessful was never reached, and enforcement is still restored.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the committed changes into the main database file before
      // VACUUM, and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller still holds an
      // outer transaction open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrainerDao getTrainerDao() {
    // Double-checked lazy initialization: the fast path reads the volatile field without locking,
    // and the re-check under the lock makes concurrent first calls create only one instance; the
    // other getters follow the same pattern.
    if (_trainerDao != null) {
      return _trainerDao;
    } else {
      synchronized(this) {
        if(_trainerDao == null) {
          _trainerDao = new TrainerDao_TrainerBackupDataBase_Impl(this);
        }
        return _trainerDao;
      }
    }
  }

  @Override
  public TrainerConfigurationDao getTrainerConfigurationDao() {
    if (_trainerConfigurationDao != null) {
      return _trainerConfigurationDao;
    } else {
      synchronized(this) {
        if(_trainerConfigurationDao == null) {
          _trainerConfigurationDao = new TrainerConfigurationDao_TrainerBackupDataBase_Impl(this);
        }
        return _trainerConfigurationDao;
      }
    }
  }

  @Override
  public CardDao getCardDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardDao_TrainerBackupDataBase_Impl(this);
        }
        return _cardDao;
      }
    }
  }

  @Override
  public ServerDao getServerDao() {
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_TrainerBackupDataBase_Impl(this);
        }
        return _serverDao;
      }
    }
  }

  @Override
  public LearningProgressDao getLearningProgressDao() {
    if (_learningProgressDao != null) {
      return _learningProgressDao;
    } else {
      synchronized(this) {
        if(_learningProgressDao == null) {
          _learningProgressDao = new LearningProgressDao_TrainerBackupDataBase_Impl(this);
        }
        return _learningProgressDao;
      }
    }
  }
}
