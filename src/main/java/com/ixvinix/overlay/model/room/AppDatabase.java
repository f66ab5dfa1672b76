/*
 * Declares the app database with six DAO accessors and the schema migrations between its versions;
 * a concrete subclass supplies the accessors.
 */
package com.ixvinix.overlay.model.room;

import migrations.SchemaMigration;

import app.overlay.db.SqlDatabase;

import app.db.BookmarkDao;
import app.db.ClipboardDao;
import app.db.MediaDao;
import app.db.NotificationDao;
import app.db.SessionUrlDao;
import app.db.TallyDao;

public abstract class AppDatabase extends SqlDatabase {

  /**
   * Each migration names its from and to versions first; together they step from 1 to 5 one
   * version at a time, then go from 5 directly to 7.
   */
  public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2, 7);
  public static final SchemaMigration MIGRATION_2_3 = new SchemaMigration(2, 3, 8);
  public static final SchemaMigration MIGRATION_3_4 = new SchemaMigration(3, 4, 9);
  public static final SchemaMigration MIGRATION_4_5 = new SchemaMigration(4, 5, 10);
  public static final SchemaMigration MIGRATION_5_7 = new SchemaMigration(5, 7, 11);

  public abstract BookmarkDao bookmarkDao();

  public abstract ClipboardDao clipboardDao();

  public abstract MediaDao mediaDao();

  public abstract NotificationDao notificationDao();

  public abstract SessionUrlDao sessionUrlDao();

  public abstract TallyDao tallyDao();

  // The counters' DAO, under the name the counter save task uses.
  public TallyDao counterDao() {
    // Delegates, so counterDao returns whatever the subclass's tallyDao returns.
    return tallyDao();
  }
}
