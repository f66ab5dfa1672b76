package s2;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A prepared statement of the generated DAO code, over the Room 2.6 SupportSQLiteDatabase (which has
 * no statement-stepping driver API). Values are bound by position from 1; V() steps: a query moves
 * to its next row, any other statement runs once.
 */
public class c_2 implements AutoCloseable {
  public final SupportSQLiteDatabase db;
  public final String sql;
  private final ArrayList<Object> args = new ArrayList<>();
  private Cursor cursor;
  private boolean done;
  // Row id of the last INSERT and row count of the last UPDATE/DELETE this statement ran.
  public long lastInsertId = -1;
  public int changes;

  public c_2(SupportSQLiteDatabase db, String sql) {
    this.db = db;
    this.sql = sql;
  }

  protected void bind(int index, Object value) {
    while (args.size() < index) {
      args.add(null);
    }
    args.set(index - 1, value);
  }

  public void e(int index, long value) {
    bind(index, value);
  }

  public void H(int index, String value) {
    bind(index, value);
  }

  public void d(int index) {
    bind(index, null);
  }

  public void f(int index, byte[] value) {
    bind(index, value);
  }

  private boolean isQuery() {
    String head = sql.trim().toUpperCase(Locale.ROOT);
    return head.startsWith("SELECT") || head.startsWith("PRAGMA") || head.startsWith("WITH");
  }

  // The rows of a query, read once its values are bound.
  public Cursor cursor() {
    if (cursor == null) {
      cursor = db.query(new SimpleSQLiteQuery(sql, args.toArray()));
    }
    return cursor;
  }

  public boolean V() {
    if (isQuery()) {
      return cursor().moveToNext();
    }
    if (!done) {
      done = true;
      try (SupportSQLiteStatement statement = db.compileStatement(sql)) {
        SimpleSQLiteQuery.bind(statement, args.toArray());
        if (sql.trim().toUpperCase(Locale.ROOT).startsWith("INSERT")) {
          lastInsertId = statement.executeInsert();
        } else {
          changes = statement.executeUpdateDelete();
        }
      } catch (Exception e) {
        throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
      }
    }
    return false;
  }

  public boolean step() {
    return V();
  }

  // Lets the statement run again with newly bound values.
  public void reset() {
    if (cursor != null) {
      cursor.close();
      cursor = null;
    }
    done = false;
  }

  public long G(int column) {
    return cursor().getLong(column);
  }

  public String j(int column) {
    return cursor().getString(column);
  }

  public boolean Q(int column) {
    return cursor().isNull(column);
  }

  public byte[] y(int column) {
    return cursor().getBlob(column);
  }

  @Override
  public void close() {
    if (cursor != null) {
      cursor.close();
    }
  }
}
