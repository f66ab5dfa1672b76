/*
 * Lets an OverlayMenuHandler serve wherever a DatabaseCallback is expected, passing each Database
 * from onDatabase straight to the handler's invoke method.
 */
package app.overlay.db;

import store.Database;

public final class DatabaseCallbackAdapter extends DatabaseCallback {
    public final OverlayMenuHandler database;

    public DatabaseCallbackAdapter(OverlayMenuHandler overlayMenuHandler) {
        this.database = overlayMenuHandler;
    }

    @Override // app.overlay.db.DatabaseCallback
    public final void onDatabase(Database db) {
        this.database.invoke(db);
    }
}
