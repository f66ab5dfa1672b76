package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * The open helper that a DatabaseConfig describes (androidx sqlite's framework helper role): the
 * file's creation, upgrades and each open are handed to the configuration's callback.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private final SupportSQLiteOpenHelper.Callback callback;

    public DatabaseHelper(Context context, String name, Object callback) {
        super(context, name, null, ((SupportSQLiteOpenHelper.Callback) callback).version);
        this.callback = (SupportSQLiteOpenHelper.Callback) callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new FrameworkSQLiteDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new FrameworkSQLiteDatabase(db));
    }
}
