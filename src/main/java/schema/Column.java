package schema;

import androidx.room.util.TableInfo;

/**
 * One expected column of a table, in the argument order of the generated schema check; holds
 * Room's own column description.
 */
public final class Column {
  public final TableInfo.Column column;

  public Column(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
    this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
  }

  @Override
  public String toString() {
    return column.toString();
  }
}
