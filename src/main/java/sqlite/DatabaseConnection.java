package sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

import statement.DatabaseCursor;

/**
 * The name the open callbacks and DAO helpers give the connection of s2.a_2; every connection
 * handed out is one of these.
 */
public class DatabaseConnection extends s2.a_2 {
  public DatabaseConnection(SupportSQLiteDatabase db) {
    super(db);
  }

  public DatabaseCursor prepare(String sql) {
    return (DatabaseCursor) Y(sql);
  }
}
