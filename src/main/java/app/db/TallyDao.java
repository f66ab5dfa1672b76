/*
 * Serves the Tally table for CounterEntry. entries() builds observable lists in three orders,
 * writes go to b4_2.m wrapped in a task object, and readTally maps one result row. database,
 * executor and db hold the same object under three names.
 */
package app.db;

import app.db.entity.CounterEntry;
import app.list.MenuActionHandler;
import com.google.android.gms.internal.measurement.b4_2;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

public final class TallyDao {

  public final k2.f0_2 database;

  public final EntityInsertAdapter tallyInsertAdapter;

  public final EntityDeleteAdapter tallyDeleteAdapter;

  /**
   * This field is built from EntityDeleteAdapter kind 4, so its SQL is an UPDATE OR ABORT on Tally
   * keyed by tid, not a delete.
   */
  public final EntityDeleteAdapter tallyUpdateAdapter;

  // The database again, under the name the settings-reset task hands to b4_2.m.
  public final k2.f0_2 executor;

  // And under the name the single-counter view reads its invalidation tracker from.
  public final k2.f0_2 db;

  public TallyDao(k2.f0_2 database) {
    this.database = database;
    this.executor = database;
    this.db = database;
    this.tallyInsertAdapter = new EntityInsertAdapter(5);
    this.tallyDeleteAdapter = new EntityDeleteAdapter(3);
    this.tallyUpdateAdapter = new EntityDeleteAdapter(4);
  }

  public static CounterEntry readTally(s2.c_2 statement) {
    // An index of -1 is treated as a column absent from the result. A missing name raises
    // IllegalStateException, while a missing tid, count or overlayId is left as the constructor
    // set it.
    int nameIdx = eg.b_2.h(statement, "name");
    int tidIdx = eg.b_2.h(statement, "tid");
    int countIdx = eg.b_2.h(statement, "count");
    int overlayIdIdx = eg.b_2.h(statement, "overlayId");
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
        // overlayId is read as a long and narrowed to int to fit the field.
        int overlayId = (int)statement.G(overlayIdIdx);
        entry.overlayId = overlayId;
      }

      return entry;
    }
  }

  // Maps the current row; the tally queries call the DAO as their row mapper.
  public final CounterEntry invoke(s2.c_2 statement) {
    return readTally(statement);
  }

  /**
   * Both update overloads end up here, with the entries wrapped in a MenuActionHandler of kind 7
   * and passed to b4_2.m with flags false and true.
   */
  public final void upsert(final CounterEntry... entities) {
    b4_2.m(database,
        false,
        true,
        new MenuActionHandler(7, this, entities));
  }

  // Kind 7 of MenuActionHandler writes each entry back by tid.
  public final void update(final CounterEntry[] entities) {
    upsert(entities);
  }

  public final void update(final CounterEntry entity) {
    // A single entry reaches upsert as a one-element array through the varargs parameter.
    upsert(entity);
  }

  // Every counter, kept up to date as the Tally table changes.
  public final LiveData<List<CounterEntry>> getAllEntries() {
    return entries("SELECT * FROM Tally");
  }

  public final LiveData<List<CounterEntry>> getAllEntriesSortedByName() {
    return entries("SELECT * FROM Tally ORDER BY name ASC");
  }

  public final LiveData<List<CounterEntry>> getAllEntriesSortedByCount() {
    return entries("SELECT * FROM Tally ORDER BY count DESC");
  }

  private LiveData<List<CounterEntry>> entries(final String sql) {
    // The live data watches only the Tally table. Its callable runs the SQL through
    // performBlocking, maps each row with readTally into a new list, and closes the statement in
    // finally.
    return database.getInvalidationTracker().createLiveData(new String[]{"Tally"}, false, () ->
        (List<CounterEntry>) database.performBlocking(true, false, connection -> {
          s2.c_2 statement = connection.Y(sql);
          try {
            List<CounterEntry> result = new ArrayList<>();
            while (statement.V()) {
              result.add(readTally(statement));
            }
            return result;
          } finally {
            statement.close();
          }
        }));
  }

  // Kind 4 of OverlayQueryTask deletes the overlay's Tally rows.
  public final void deleteByOverlayId(int overlayId) {
    b4_2.m(database, false, true, new OverlayQueryTask(overlayId, 4));
  }

  public final Object insert(CounterEntry entity) {
    // Returns whatever b4_2.m returns for a TallyWriteTask of kind 0. That task hands the entry to
    // tallyInsertAdapter, whose SQL is INSERT OR REPLACE with a tid of 0 turned into NULL.
    return b4_2.m(database, false, true, new TallyWriteTask(this, entity, 0));
  }
}
