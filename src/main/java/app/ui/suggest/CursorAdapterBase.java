package app.ui.suggest;

import android.database.Cursor;

// The cursor-adapter state that ChangeObserver and SuggestionFilter read (androidx
// CursorAdapter's role; the library keeps these fields protected).
public abstract class CursorAdapterBase {
    public boolean autoRequery;
    public Cursor cursor;
    public boolean dataValid;
}
