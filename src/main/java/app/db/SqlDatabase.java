package app.db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The open profiles database of DatabaseHelper, under the name the start-up task reads it by.
 */
public final class SqlDatabase {
  public static final SQLiteDatabase db = DatabaseHelper.database;

  private SqlDatabase() {
  }
}
