package storage;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The open profiles database of DatabaseHelper, under the name the profile importer and the
 * profile picker read it by.
 */
public final class DatabaseProvider {
  public static final SQLiteDatabase database = DatabaseHelper.database;

  private DatabaseProvider() {
  }
}
