package s2;

import androidx.sqlite.db.SupportSQLiteDatabase;

import statement.DatabaseCursor;

/**
 * A connection of the generated DAO code: prepares statements on one open database.
 */
public class a_2 {
  public final SupportSQLiteDatabase db;

  public a_2(SupportSQLiteDatabase db) {
    this.db = db;
  }

  public c_2 Y(String sql) {
    return new DatabaseCursor(db, sql);
  }
}
