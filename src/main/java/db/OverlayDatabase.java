package db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The open profiles database of DatabaseHelper, under the name the trigger sheet reads it by.
 */
public final class OverlayDatabase {
  public static final SQLiteDatabase database = DatabaseHelper.database;

  private OverlayDatabase() {
  }
}
