package utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.analytics.AppLogger;
import database.DatabaseHelper;

/**
 * Export and import of the profiles database through the document the user picked: export copies
 * the database file into it; import reads it into a cache copy and replaces every profile,
 * overlay and blacklist row with its rows.
 */
public final class FileHelper {
    private static final String[] TABLES = {"profiles", "overlays", "blacklist"};
    public final Activity activity;

    public FileHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean exportDatabase(Uri target) {
        // Pending write-ahead-log pages go into the file first, so the copy holds every row.
        Cursor checkpoint = DatabaseHelper.database.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
        checkpoint.moveToFirst();
        checkpoint.close();
        File source = activity.getDatabasePath(DatabaseHelper.NAME);
        try (InputStream in = new FileInputStream(source);
             OutputStream out = activity.getContentResolver().openOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException | RuntimeException e) {
            AppLogger.instance.error("FileHelper", "Export failed", e);
            return false;
        }
    }

    public boolean importDatabase(Uri source) {
        File copy = new File(activity.getCacheDir(), "import.db");
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
            // ATTACH of a file that is no SQLite database fails as corruption, and the app
            // database's corruption handler would then delete profiles.db.
            if (!isDatabase(copy)) {
                throw new IOException("The picked document is no database backup");
            }
        } catch (IOException | RuntimeException e) {
            AppLogger.instance.error("FileHelper", "Import failed", e);
            return false;
        }
        SQLiteDatabase db = DatabaseHelper.database;
        boolean attached = false;
        try {
            // ATTACH can't run inside a transaction, so the copy is attached first.
            db.execSQL("ATTACH DATABASE ? AS imported", new Object[]{copy.getAbsolutePath()});
            attached = true;
            db.beginTransaction();
            try {
                for (String table : TABLES) {
                    db.execSQL("DELETE FROM main." + table);
                    db.execSQL("INSERT INTO main." + table + " SELECT * FROM imported." + table);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (RuntimeException e) {
            AppLogger.instance.error("FileHelper", "Import failed", e);
            return false;
        } finally {
            if (attached) {
                db.execSQL("DETACH DATABASE imported");
            }
            copy.delete();
        }
    }

    /** True when the file starts with the SQLite header, as every database backup does. */
    private static boolean isDatabase(File file) {
        byte[] header = new byte[16];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(header) == 16 && "SQLite format 3\0".equals(new String(header, StandardCharsets.US_ASCII));
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        if (in == null || out == null) {
            throw new IOException("No stream for the picked document");
        }
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
