package schema;

import androidx.room.util.TableInfo;

import java.util.List;

/**
 * One expected index of a table; holds Room's own index description.
 */
public final class Index {
  public final TableInfo.Index index;

  public Index(String name, boolean unique, List<String> columns, List<String> orders) {
    this.index = new TableInfo.Index(name, unique, columns, orders);
  }
}
