package app.overlay.db;

import sqlite.DatabaseConfig;

/** Opens a database for a configuration (what OverlayMenuHandler kind 1 calls). */
public interface DatabaseOpener {
    Object open(DatabaseConfig config);
}
