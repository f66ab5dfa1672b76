package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.internal.measurement.a4_2;

/**
 * The plain SQLite store of profiles (triggers and floating apps), their overlays and the per-
 * profile app blacklist. Callers use the one open database under the names database, db and
 * instance.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
  public static final String NAME = "profiles.db";
  public static final int VERSION = 1;

  public static final SQLiteDatabase database = new DatabaseHelper(a4_2.f()).getWritableDatabase();
  public static final SQLiteDatabase db = database;
  public static final SQLiteDatabase instance = database;

  public DatabaseHelper(Context context) {
    super(context, NAME, null, VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // A profile row: flags, extra_data and attached_profiles hold AppItem's JSON parts. Titles are
    // unique, so a clashing insert or update answers -1.
    db.execSQL("CREATE TABLE profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL DEFAULT 0, "
        + "title TEXT UNIQUE, on_off INTEGER NOT NULL DEFAULT 0, application_package TEXT, activity_class TEXT, "
        + "in_sidebar INTEGER NOT NULL DEFAULT 0, position INTEGER NOT NULL DEFAULT 0, "
        + "event_type INTEGER NOT NULL DEFAULT -1, extra_data TEXT, attached_profiles TEXT, flags TEXT)");
    // An overlay of a profile; settings holds the whole OverlaySettings, serialized and in Base64
    // (OverlayServiceController reads and writes it).
    db.execSQL("CREATE TABLE overlays (id INTEGER PRIMARY KEY AUTOINCREMENT, profile_id INTEGER NOT NULL, "
        + "type INTEGER NOT NULL, widget_id INTEGER NOT NULL DEFAULT 0, settings TEXT)");
    // An app (package<<<@>>>activity) in which a profile's overlays are hidden.
    db.execSQL("CREATE TABLE blacklist (id INTEGER PRIMARY KEY AUTOINCREMENT, profile_id INTEGER NOT NULL, "
        + "profile_name TEXT, application_icon BLOB, application_package TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
