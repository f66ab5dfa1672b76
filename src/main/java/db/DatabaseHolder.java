package db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The open profiles database of DatabaseHelper, under the name the blacklist task reads it by.
 */
public final class DatabaseHolder {
  public static final SQLiteDatabase database = DatabaseHelper.database;

  private DatabaseHolder() {
  }
}
