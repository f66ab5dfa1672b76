package androidx.recyclerview.widget;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import db.ValidationResult;
import sqlite.DatabaseConnection;

/**
 * The open delegate of a generated Room database (shrunk into this package): creates and drops
 * the tables, checks the schema and hears of open and migration. Room 2.6 runs it through
 * RoomOpenHelper.
 */
public abstract class p0_2 {
  public final String identityHash;
  public final int version;
  public final String legacyIdentityHash;

  public p0_2(String identityHash, int version, String legacyIdentityHash) {
    this.identityHash = identityHash;
    this.version = version;
    this.legacyIdentityHash = legacyIdentityHash;
  }

  // Creates all tables.
  public abstract void a(DatabaseConnection connection);

  // Drops all tables.
  public abstract void c(DatabaseConnection connection);

  // After the database is created.
  public abstract void r(DatabaseConnection connection);

  // When the database is opened.
  public abstract void s(DatabaseConnection connection);

  // Before a migration.
  public abstract void t(DatabaseConnection connection);

  // After a migration.
  public abstract void u(DatabaseConnection connection);

  // Compares the expected schema with the stored one.
  public abstract ValidationResult v(DatabaseConnection connection);

  public final RoomOpenHelper.Delegate toRoomDelegate() {
    return new RoomOpenHelper.Delegate(version) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        a(new DatabaseConnection(db));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        c(new DatabaseConnection(db));
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        r(new DatabaseConnection(db));
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        s(new DatabaseConnection(db));
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        t(new DatabaseConnection(db));
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        u(new DatabaseConnection(db));
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return v(new DatabaseConnection(db));
      }
    };
  }
}
