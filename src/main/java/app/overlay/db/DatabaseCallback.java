/*
 * Abstract hook that receives a Database instance through onDatabase.
 */
package app.overlay.db;

import store.Database;

public abstract class DatabaseCallback {
    public abstract void onDatabase(Database db);
}
