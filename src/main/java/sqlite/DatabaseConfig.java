package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

// How a SQLite open helper is made (androidx sqlite's SupportSQLiteOpenHelper.Configuration
// role): the file name (null: in memory), where it lives and the open callback.
public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final Object callback;
    public final boolean useNoBackupDirectory;
    public final boolean writeAheadLoggingEnabled;

    public DatabaseConfig(Context context, String name, Object callback, boolean useNoBackupDirectory,
                          boolean writeAheadLoggingEnabled) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.writeAheadLoggingEnabled = writeAheadLoggingEnabled;
    }
}
