package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.room.RoomDatabase;

/**
 * ServerDao for the backup database. Both databases share the `servers` schema, so the
 * statements and mapping are those of the main database's DAO, run against this database.
 */
public class ServerDao_TrainerBackupDataBase_Impl extends ServerDao_VocabularyTrainerDataBase_Impl {
  public ServerDao_TrainerBackupDataBase_Impl(RoomDatabase __db) {
    super(__db);
  }
}
