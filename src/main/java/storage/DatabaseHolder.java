package storage;

import app.overlay.db.SqlDatabase;

/** The slot that OverlayMenuHandler kind 0 fills with the database once it is open. */
public final class DatabaseHolder {
    public SqlDatabase database;
}
