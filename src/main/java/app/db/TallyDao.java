package app.db;

import app.db.entity.CounterEntry;
import app.list.MenuActionHandler;
import com.google.android.gms.internal.measurement.b4_2;

public final class TallyDao {

  public final k2.f0_2 database;

  public final EntityInsertAdapter tallyInsertAdapter;

  public final EntityDeleteAdapter tallyDeleteAdapter;

  /**
   * Kind 4 of the delete adapter is an UPDATE of `Tally` keyed by tid, not a delete.
   */
  public final EntityDeleteAdapter tallyUpdateAdapter;

  public TallyDao(k2.f0_2 database) {
    this.database = database;
    this.tallyInsertAdapter = new EntityInsertAdapter(5);
    this.tallyDeleteAdapter = new EntityDeleteAdapter(3);
    this.tallyUpdateAdapter = new EntityDeleteAdapter(4);
  }

  /**
   * Maps the current row to an entry. Only name is required. A missing tid, count or overlayId
   * column leaves the entry's own value as it is.
   */
  public static CounterEntry readTally(s2.c_2 statement) {
    int nameIdx = eg.b_2.h(statement, "name");
    int tidIdx = eg.b_2.h(statement, "tid");
    int countIdx = eg.b_2.h(statement, "count");
    int overlayIdIdx = eg.b_2.h(statement, "overlayId");
    // A lookup result of -1 marks an absent column, and name is the one column that cannot be
    // absent.
    if (nameIdx == -1) {
      throw new IllegalStateException("Missing value for a NON-NULL column 'name', found NULL value instead.");
    } else {
      String name = statement.j(nameIdx);
      CounterEntry entry = new CounterEntry(name);
      if (tidIdx != -1) {
        entry.tid = statement.G(tidIdx);
      }

      if (countIdx != -1) {
        entry.count = statement.G(countIdx);
      }

      if (overlayIdIdx != -1) {
        // The overlayId column is narrowed to int.
        int overlayId = (int)statement.G(overlayIdIdx);
        entry.overlayId = overlayId;
      }

      return entry;
    }
  }

  public final void upsert(final CounterEntry... entities) {
    b4_2.m(database,
        false,
        true,
        new MenuActionHandler(7, this, entities));
  }
}
