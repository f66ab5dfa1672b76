package data;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The open profiles database of DatabaseHelper, under the name the trigger monitor reads it by.
 */
public final class Database {
  public static final SQLiteDatabase db = DatabaseHelper.database;

  private Database() {
  }
}
