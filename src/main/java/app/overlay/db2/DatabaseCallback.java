/*
 * Holds the schema of the overlay database: the statements that create and drop its six tables,
 * hooks run on open and after migration, and a check that each table on disk has the expected
 * shape. The first hash given to the superclass is the same literal the create step writes into
 * room_master_table. The validation method builds the expected TableInfo per table, reads the real
 * one with OverlayUtils.readTableInfo, and stops at the first mismatch.
 */
package app.overlay.db2;

import androidx.fragment.app.j0_2;
import androidx.recyclerview.widget.p0_2;

import db.ValidationResult;
import kotlin.collections.CollectionsKt;
import app.overlay.tasks.OverlayUtils;

import com.ixvinix.overlay.model.room.AppDatabase_Impl;
import com.google.android.gms.internal.measurement.b4_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import schema.Column;
import schema.Index;
import schema.TableInfo;

import sqlite.DatabaseConnection;

public final class DatabaseCallback extends p0_2 {
  public final AppDatabase_Impl database;

  public DatabaseCallback(AppDatabase_Impl database) {
    // The first string is repeated in the room_master_table INSERT in a, so a schema change edits
    // both places along with the expected shapes in v.
    super("9bc5ffa556bf3637a3108f52865b0d70", 7, "a5089c989f663e22f8a81c17ed8e116d");
    this.database = database;
  }

  // Creates all tables.
  @Override
  public final void a(DatabaseConnection connection) {
    // Each CREATE uses IF NOT EXISTS, so an existing table of that name is left as it is instead
    // of causing an error.
    j0_2.t(connection, "CREATE TABLE IF NOT EXISTS `Tally` (`name` TEXT NOT NULL, `tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `overlayId` INTEGER NOT NULL)");
    // Clipboard is keyed on text, so two rows with the same text cannot both be stored; cid gets
    // its own non-unique index next.
    j0_2.t(connection, "CREATE TABLE IF NOT EXISTS `Clipboard` (`text` TEXT NOT NULL, `cid` INTEGER NOT NULL, `copied` INTEGER NOT NULL, PRIMARY KEY(`text`))");
    j0_2.t(connection, "CREATE INDEX IF NOT EXISTS `index_Clipboard_cid` ON `Clipboard` (`cid`)");
    // Column names, types and NOT NULL flags written here are what v expects, so changing one
    // means changing the matching Column entry there too.
    j0_2.t(connection, "CREATE TABLE IF NOT EXISTS `Media` (`overlayId` INTEGER NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    j0_2.t(connection, "CREATE TABLE IF NOT EXISTS `SessionUrl` (`overlayId` INTEGER NOT NULL, `path` TEXT NOT NULL, `mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // text and image are the only Notification columns without NOT NULL, which is why v gives them
    // false as the last Column argument.
    j0_2.t(connection, "CREATE TABLE IF NOT EXISTS `Notification` (`packageName` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT, `postTime` INTEGER NOT NULL, `image` BLOB, `nid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupCount` INTEGER NOT NULL)");
    // favicon is the one nullable Bookmark column, matching its false flag in v.
    j0_2.t(connection, "CREATE TABLE IF NOT EXISTS `Bookmark` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `favicon` BLOB, `folderId` INTEGER NOT NULL, `bid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    j0_2.t(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE with a fixed id keeps the master table at one row when this step runs
    // again.
    j0_2.t(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9bc5ffa556bf3637a3108f52865b0d70')");
  }

  // Drops all tables.
  @Override
  public final void c(DatabaseConnection connection) {
    // No foreign keys are declared between these tables, so the drop order carries no dependency;
    // room_master_table is not dropped here.
    j0_2.t(connection, "DROP TABLE IF EXISTS `Tally`");
    j0_2.t(connection, "DROP TABLE IF EXISTS `Clipboard`");
    j0_2.t(connection, "DROP TABLE IF EXISTS `Media`");
    j0_2.t(connection, "DROP TABLE IF EXISTS `SessionUrl`");
    j0_2.t(connection, "DROP TABLE IF EXISTS `Notification`");
    j0_2.t(connection, "DROP TABLE IF EXISTS `Bookmark`");
  }

  // Called after the database is created.
  @Override
  public final void r(DatabaseConnection connection) {
  }

  // Called when the database is opened.
  @Override
  public final void s(DatabaseConnection db) {
    database.onDatabaseOpened(db);
  }

  // Called before a migration runs.
  @Override
  public final void t(DatabaseConnection db) {
  }

  // Called after a migration has run.
  @Override
  public final void u(DatabaseConnection db) {
    b4_2.d(db);
  }

  // Compares the expected schema of every table with the one found in the database.
  @Override
  public final ValidationResult v(DatabaseConnection connection) {

    // Entries follow the column order of the CREATE statement; the first Column argument is 1 only
    // for the primary key (tid here), and the last is true for NOT NULL columns.
    LinkedHashMap tally = new LinkedHashMap();
    tally.put("name", new Column(0, 1, "name", "TEXT", null, true));
    tally.put("tid", new Column(1, 1, "tid", "INTEGER", null, true));
    tally.put("count", new Column(0, 1, "count", "INTEGER", null, true));
    tally.put("overlayId", new Column(0, 1, "overlayId", "INTEGER", null, true));

    // Tally declares no foreign keys or indices, so the expected info carries two empty sets.
    LinkedHashSet tallyFKeys = new LinkedHashSet();
    LinkedHashSet tallyIdx = new LinkedHashSet();
    TableInfo tallyTabInfo = new TableInfo("Tally", tally, tallyFKeys, tallyIdx);
    // The live shape is read through the same connection that will be used afterwards, and
    // compared whole with equals.
    TableInfo tallyFromDB = OverlayUtils.readTableInfo(connection, "Tally");
    if (!tallyTabInfo.equals(tallyFromDB)) {
      // The message names the table and its entity class, then shows the expected and found forms
      // on separate lines.
      return new ValidationResult("Tally(com.ixvinix.overlay.model.room.entity.Tally).\n Expected:\n" + tallyTabInfo + "\n Found:\n" + tallyFromDB, false);
    } else {
      // Each later table is checked only inside the previous else, so a database where both Tally
      // and Bookmark differ reports only Tally.
      LinkedHashMap clipboard = new LinkedHashMap();
      // text gets 1 as its first argument because it is Clipboard's primary key, though it is TEXT
      // rather than INTEGER.
      clipboard.put("text", new Column(1, 1, "text", "TEXT", null, true));
      clipboard.put("cid", new Column(0, 1, "cid", "INTEGER", null, true));
      clipboard.put("copied", new Column(0, 1, "copied", "INTEGER", null, true));

      LinkedHashSet clipboardFKeys = new LinkedHashSet();
      LinkedHashSet clipboardIdx = new LinkedHashSet();
      // The expected index copies the CREATE INDEX in a: that name, false for not unique, column
      // cid, ascending order.
      clipboardIdx.add(new Index("index_Clipboard_cid", false, CollectionsKt.listOf("cid"), CollectionsKt.listOf("ASC")));
      TableInfo clipboardTabInfo = new TableInfo("Clipboard", clipboard, clipboardFKeys, clipboardIdx);
      TableInfo clipboardFromDB = OverlayUtils.readTableInfo(connection, "Clipboard");
      if (!clipboardTabInfo.equals(clipboardFromDB)) {
        return new ValidationResult("Clipboard(com.ixvinix.overlay.model.room.entity.Clipboard).\n Expected:\n" + clipboardTabInfo + "\n Found:\n" + clipboardFromDB, false);
      } else {

        LinkedHashMap media = new LinkedHashMap();
        media.put("overlayId", new Column(0, 1, "overlayId", "INTEGER", null, true));
        media.put("title", new Column(0, 1, "title", "TEXT", null, true));
        media.put("path", new Column(0, 1, "path", "TEXT", null, true));
        // mid is the primary key and comes last, as in the Media CREATE statement.
        media.put("mid", new Column(1, 1, "mid", "INTEGER", null, true));

        LinkedHashSet mediaFKeys = new LinkedHashSet();
        LinkedHashSet mediaIdx = new LinkedHashSet();
        TableInfo mediaTabInfo = new TableInfo("Media", media, mediaFKeys, mediaIdx);
        TableInfo mediaFromDB = OverlayUtils.readTableInfo(connection, "Media");
        if (!mediaTabInfo.equals(mediaFromDB)) {
          return new ValidationResult("Media(com.ixvinix.overlay.model.room.entity.Media).\n Expected:\n" + mediaTabInfo + "\n Found:\n" + mediaFromDB, false);
        } else {

          LinkedHashMap sessionUrl = new LinkedHashMap();
          sessionUrl.put("overlayId", new Column(0, 1, "overlayId", "INTEGER", null, true));
          sessionUrl.put("path", new Column(0, 1, "path", "TEXT", null, true));
          // SessionUrl also names its key column mid, listed last to match its CREATE statement.
          sessionUrl.put("mid", new Column(1, 1, "mid", "INTEGER", null, true));

          LinkedHashSet sessionUrlFKeys = new LinkedHashSet();
          LinkedHashSet sessionUrlIdx = new LinkedHashSet();
          TableInfo sessionUrlTabInfo = new TableInfo("SessionUrl", sessionUrl, sessionUrlFKeys, sessionUrlIdx);
          TableInfo sessionUrlFromDB = OverlayUtils.readTableInfo(connection, "SessionUrl");
          if (!sessionUrlTabInfo.equals(sessionUrlFromDB)) {
            return new ValidationResult("SessionUrl(com.ixvinix.overlay.model.room.entity.SessionUrl).\n Expected:\n" + sessionUrlTabInfo + "\n Found:\n" + sessionUrlFromDB, false);
          } else {

            LinkedHashMap notification = new LinkedHashMap();
            notification.put("packageName", new Column(0, 1, "packageName", "TEXT", null, true));
            notification.put("title", new Column(0, 1, "title", "TEXT", null, true));
            // text and image below are nullable, so their last argument is false.
            notification.put("text", new Column(0, 1, "text", "TEXT", null, false));
            notification.put("postTime", new Column(0, 1, "postTime", "INTEGER", null, true));
            notification.put("image", new Column(0, 1, "image", "BLOB", null, false));
            notification.put("nid", new Column(1, 1, "nid", "INTEGER", null, true));
            notification.put("groupCount", new Column(0, 1, "groupCount", "INTEGER", null, true));

            LinkedHashSet notificationFKeys = new LinkedHashSet();
            LinkedHashSet notificationIdx = new LinkedHashSet();
            TableInfo notificationTabInfo = new TableInfo("Notification", notification, notificationFKeys, notificationIdx);
            TableInfo notificationFromDB = OverlayUtils.readTableInfo(connection, "Notification");
            if (!notificationTabInfo.equals(notificationFromDB)) {
              return new ValidationResult("Notification(com.ixvinix.overlay.model.room.entity.Notification).\n Expected:\n" + notificationTabInfo + "\n Found:\n" + notificationFromDB, false);
            } else {

              LinkedHashMap bookmark = new LinkedHashMap();
              bookmark.put("title", new Column(0, 1, "title", "TEXT", null, true));
              bookmark.put("url", new Column(0, 1, "url", "TEXT", null, true));
              bookmark.put("favicon", new Column(0, 1, "favicon", "BLOB", null, false));
              bookmark.put("folderId", new Column(0, 1, "folderId", "INTEGER", null, true));
              // bid is Bookmark's primary key, the only column here with 1 as first argument.
              bookmark.put("bid", new Column(1, 1, "bid", "INTEGER", null, true));

              LinkedHashSet bookmarkFKeys = new LinkedHashSet();
              LinkedHashSet bookmarkIdx = new LinkedHashSet();
              TableInfo bookmarkTabInfo = new TableInfo("Bookmark", bookmark, bookmarkFKeys, bookmarkIdx);
              TableInfo bookmarkFromDB = OverlayUtils.readTableInfo(connection, "Bookmark");
              if (!bookmarkTabInfo.equals(bookmarkFromDB)) {
                return new ValidationResult("Bookmark(com.ixvinix.overlay.model.room.entity.Bookmark).\n Expected:\n" + bookmarkTabInfo + "\n Found:\n" + bookmarkFromDB, false);
              } else {
                // Reached only after all six tables matched; a null message with true marks
                // success.
                return new ValidationResult(null, true);
              }
            }
          }
        }
      }
    }
  }

}
