package app.overlay.db;

import androidx.recyclerview.widget.p0_2;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sqlite.DatabaseConnection;

/**
 * Base of the generated database: the generated class supplies its open delegate, observer
 * registry and migrations under these names, and this class hands them to Room 2.6.
 */
public abstract class SqlDatabase extends k2.f0_2 {

  public abstract List createAutoMigrations(LinkedHashMap specs);

  public abstract ObserverRegistry createObserverRegistry();

  public abstract p0_2 createOpenCallback();

  public abstract LinkedHashMap getDaoConverters();

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    p0_2 delegate = createOpenCallback();
    RoomOpenHelper callback = new RoomOpenHelper(config, delegate.toRoomDelegate(), delegate.identityHash, delegate.legacyIdentityHash);
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return createObserverRegistry();
  }

  @Override
  public List getAutoMigrations(Map specs) {
    return createAutoMigrations(new LinkedHashMap(specs));
  }

  // Called by the open delegate: keeps the open database and starts tracking table changes.
  public final void onDatabaseOpened(DatabaseConnection connection) {
    mDatabase = connection.db;
    internalInitInvalidationTracker(connection.db);
  }

  @Override
  public void clearAllTables() {
    assertNotMainThread();
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      for (String table : ((ObserverRegistry) getInvalidationTracker()).tableNames) {
        db.execSQL("DELETE FROM `" + table + "`");
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }
}
