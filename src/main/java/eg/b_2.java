package eg;

import android.database.Cursor;

/**
 * Column lookups by name on a prepared query of the generated DAO code.
 */
public final class b_2 {
  private b_2() {
  }

  // Index of the column, or -1 when the result has no such column.
  public static int h(s2.c_2 statement, String name) {
    Cursor cursor = statement.cursor();
    int index = cursor.getColumnIndex(name);
    if (index >= 0) {
      return index;
    }
    // A quoted name, as in "`name`", matches too.
    return cursor.getColumnIndex("`" + name + "`");
  }

  // Index of the column; a missing column is an error.
  public static int p(s2.c_2 statement, String name) {
    int index = h(statement, name);
    if (index >= 0) {
      return index;
    }
    throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + java.util.Arrays.toString(statement.cursor().getColumnNames()));
  }
}
