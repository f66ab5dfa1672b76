package k2;

import androidx.room.RoomDatabase;

import java.util.function.Function;

import sqlite.DatabaseConnection;

/**
 * The Room database as the generated DAOs hold it: runs a block of statements on a connection,
 * optionally inside a transaction.
 */
public abstract class f0_2 extends RoomDatabase {

  // The tracker is always the generated ObserverRegistry.
  @Override
  public app.overlay.db.ObserverRegistry getInvalidationTracker() {
    return (app.overlay.db.ObserverRegistry) super.getInvalidationTracker();
  }

  // The tracker under the name the browser's bookmark list asks for it by.
  public app.overlay.db.ObserverRegistry observable() {
    return getInvalidationTracker();
  }

  // Room 2.6 has one writable connection, so readOnly only documents the caller's intent.
  public final Object performBlocking(boolean readOnly, boolean inTransaction, Function<? super DatabaseConnection, ?> block) {
    assertNotMainThread();
    DatabaseConnection connection = new DatabaseConnection(getOpenHelper().getWritableDatabase());
    if (!inTransaction) {
      return block.apply(connection);
    }
    // Room's own transaction calls, so table observers hear of the change when it ends.
    beginTransaction();
    try {
      Object result = block.apply(connection);
      setTransactionSuccessful();
      return result;
    } finally {
      endTransaction();
    }
  }
}
