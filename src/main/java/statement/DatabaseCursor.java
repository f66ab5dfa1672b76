package statement;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The name the DAO helpers give the prepared statement of s2.c_2; every statement is one of these.
 */
public class DatabaseCursor extends s2.c_2 {
  public DatabaseCursor(SupportSQLiteDatabase db, String sql) {
    super(db, sql);
  }

  // The binders under the names the query-arguments holder (IconHolder) binds with.
  public void bindNull(int index) {
    d(index);
  }

  public void bindLong(int index, long value) {
    e(index, value);
  }

  public void bindDouble(double value, int index) {
    bind(index, value);
  }

  public void bindText(int index, String value) {
    H(index, value);
  }

  public void bindBlob(int index, byte[] value) {
    f(index, value);
  }
}
