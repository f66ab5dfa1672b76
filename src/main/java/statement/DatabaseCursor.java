package statement;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The name the DAO helpers give the prepared statement of s2.c_2; every statement is one of these.
 */
public class DatabaseCursor extends s2.c_2 {
  public DatabaseCursor(SupportSQLiteDatabase db, String sql) {
    super(db, sql);
  }
}
