package app.overlay.db2;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.model.room.AppDatabase;
import com.google.android.gms.internal.measurement.a4_2;

import app.db.BookmarkDao;
import app.db.ClipboardDao;
import app.db.MediaDao;
import app.db.TallyDao;

public abstract class DatabaseHolder {
  // Shared database instance, built once when the class is loaded.
  public static final AppDatabase database;

  static {
    OverlaysApp app = OverlaysApp.instance;
    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(a4_2.f(), AppDatabase.class, "overlays");
    // Without a migration path, and on downgrades, the database is wiped instead of failing.
    builder.fallbackToDestructiveMigration();

    // A named, file-backed database is kept in step across processes.
    builder.enableMultiInstanceInvalidation();

    // No step starts at version 6; 5 goes straight to 7, the version in DatabaseCallback.
    builder.addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_7);
    database = (AppDatabase)builder.build();
  }

  // Callers reach the one database under these names too.
  public static final AppDatabase appDatabase = database;

  public static final AppDatabase roomDb = database;

  public static final DatabaseHolder INSTANCE = new DatabaseHolder() {
  };

  public static AppDatabase getDatabase() {
    return database;
  }

  public static BookmarkDao bookmarkDao() {
    return database.bookmarkDao();
  }

  public static ClipboardDao clipboardDao() {
    return database.clipboardDao();
  }

  public static MediaDao mediaDao() {
    return database.mediaDao();
  }

  public static MediaDao getMediaDao() {
    return database.mediaDao();
  }

  public static TallyDao tallyDao() {
    return database.tallyDao();
  }



  public DatabaseHolder() {
    super();
  }

}
