package schema;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A table's schema, either expected (built from Column and Index) or read from the database;
 * compares through Room's own TableInfo.
 */
public final class TableInfo {
  public final androidx.room.util.TableInfo info;

  public TableInfo(androidx.room.util.TableInfo info) {
    this.info = info;
  }

  public TableInfo(String name, Map<String, Column> columns, Set foreignKeys, Set<Index> indices) {
    Map<String, androidx.room.util.TableInfo.Column> roomColumns = new LinkedHashMap<>();
    for (Map.Entry<String, Column> entry : columns.entrySet()) {
      roomColumns.put(entry.getKey(), entry.getValue().column);
    }
    Set<androidx.room.util.TableInfo.Index> roomIndices = new LinkedHashSet<>();
    for (Index index : indices) {
      roomIndices.add(index.index);
    }
    this.info = new androidx.room.util.TableInfo(name, roomColumns, foreignKeys, roomIndices);
  }

  // The schema of the named table as the database holds it.
  public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
    return new TableInfo(androidx.room.util.TableInfo.read(db, tableName));
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof TableInfo && info.equals(((TableInfo) other).info);
  }

  @Override
  public int hashCode() {
    return info.hashCode();
  }

  @Override
  public String toString() {
    return info.toString();
  }
}
