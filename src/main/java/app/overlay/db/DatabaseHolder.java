package app.overlay.db;

import androidx.room.RoomDatabase;

// A reusable statement on a Room database (Room's SharedSQLiteStatement role): the SQL it
// compiles and the database it runs on.
public abstract class DatabaseHolder {
    public final RoomDatabase database;

    protected DatabaseHolder(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();
}
