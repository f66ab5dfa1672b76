package app.ui.suggest;

import android.database.Cursor;
import android.view.View;

// A search-suggestions adapter as SuggestionFilter drives it (appcompat's SuggestionsAdapter
// role; the library class is package-private).
public abstract class SuggestionsAdapter extends CursorAdapterBase {
    /** The search view whose visibility gates queries. */
    public View Q;
    /** The searchable the suggestions are queried for. */
    public Object R;

    /** The text a suggestion row stands for. */
    public abstract CharSequence d(Cursor cursor);

    /** Queries the suggestions for the searchable and text. */
    public abstract Cursor l(Object searchable, String query);

    /** Replaces the cursor, closing the old one. */
    public void c(Cursor newCursor) {
        Cursor old = cursor;
        if (old == newCursor) {
            return;
        }
        cursor = newCursor;
        dataValid = newCursor != null;
        if (old != null) {
            old.close();
        }
    }
}
