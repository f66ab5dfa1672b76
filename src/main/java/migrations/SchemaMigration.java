package migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.overlay.db2.DatabaseCallback;
import sqlite.DatabaseConnection;

/**
 * One step of the database's version history: each step rebuilds the tables of the current
 * schema, as the builder's destructive fallback would; kind names the step.
 */
public final class SchemaMigration extends Migration {
  public final int kind;

  public SchemaMigration(int startVersion, int endVersion, int kind) {
    super(startVersion, endVersion);
    this.kind = kind;
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    DatabaseConnection connection = new DatabaseConnection(db);
    DatabaseCallback tables = new DatabaseCallback(null);
    tables.c(connection);
    tables.a(connection);
  }
}
