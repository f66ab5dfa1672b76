package app.overlay.db;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * The database's invalidation tracker, which also keeps the names of the tables it watches.
 */
public class ObserverRegistry extends InvalidationTracker {
  public final String[] tableNames;
  private final k2.f0_2 database;

  public ObserverRegistry(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames) {
    super(database, shadowTables, viewTables, tableNames);
    this.tableNames = tableNames;
    this.database = (k2.f0_2) database;
  }

  // A LiveData that runs compute on a connection now and again whenever one of the tables changes.
  public LiveData<Object> createLiveData(String[] tableNames, Function1 compute) {
    return createLiveData(tableNames, false, () -> database.performBlocking(true, false, compute::invoke));
  }
}
