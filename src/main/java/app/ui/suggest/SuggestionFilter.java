/*
 * Filter for the suggestions adapter. performFiltering passes the typed text to the adapter's l
 * and wraps the returned cursor with its row count. publishResults gives a new cursor to the
 * adapter's c, and convertResultToString returns the adapter's d for a row.
 */
package app.ui.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;


public final class SuggestionFilter extends Filter {
    public CursorAdapterBase adapter;

    @Override
    public final CharSequence convertResultToString(Object result) {
        Cursor cursor = (Cursor) result;
        return ((SuggestionsAdapter) this.adapter).d(cursor);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence sequence) {
        SuggestionsAdapter adapter = (SuggestionsAdapter) this.adapter;
        // A null constraint is treated as the empty string.
        String s = sequence == null ? "" : sequence.toString();
        View v = adapter.Q;
        Cursor cursor = null;
        // No query runs unless the view and its window are both visible, and the result is then
        // empty.
        if (v.getVisibility() == View.VISIBLE && v.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = adapter.l(adapter.R, s);
                // getCount is called inside the try, so an exception it raises also closes the
                // cursor and falls back to empty results.
                if (cursor != null) cursor.getCount();
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence sequence, Filter.FilterResults results) {
        CursorAdapterBase adapter = this.adapter;
        Cursor cursor = adapter.cursor;
        Object values = results.values;
        // Null results keep the current cursor, and the same cursor is not passed to the adapter
        // again.
        if (values != null && values != cursor) {
            Cursor resultCursor = (Cursor) values;
            ((SuggestionsAdapter) adapter).c(resultCursor);
        }
    }
}
