package app.overlay.db2;

import android.content.Intent;

import androidx.room.MultiInstanceInvalidationService;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.model.room.AppDatabase;
import com.google.android.gms.internal.measurement.a4_2;

import db.OverlayData;
import db.OverlayManager;

public abstract class DatabaseHolder {
  // Shared database instance, built once when the class is loaded.
  public static final AppDatabase database;

  static {
    OverlaysApp app = OverlaysApp.instance;
    OverlayManager builder = OverlayData.databaseBuilder(a4_2.f(), AppDatabase.class, "overlays");
    // Downgrades wipe the database instead of failing.
    builder.requireMigration = false;
    builder.allowDestructiveMigrationOnDowngrade = true;

    // Only a named, file-backed database gets the invalidation intent; with no name it stays null.
    builder.multiInstanceInvalidationIntent = builder.name != null ? new Intent(builder.context, MultiInstanceInvalidationService.class) : null;

    // No step starts at version 6; 5 goes straight to 7, the version in DatabaseCallback.
    builder.addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_7);
    database = (AppDatabase)builder.build();
  }



  public DatabaseHolder() {
    super();
  }

}
