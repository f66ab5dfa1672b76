/*
 * Handles the two clicks on a bookmark row. The adapter builds one instance per row and one per
 * delete button, each capturing its bookmark.
 */
package unnamed;

import android.view.View;

import app.db.entity.Bookmark;
import app.overlay.callbacks.BrowserMenuHandler;

public final class RowClickListener implements View.OnClickListener {

    // 0: open the bookmark's url, otherwise: delete the bookmark
    public final int mode;
    public final ConfigListAdapter adapter;
    public final Bookmark item;

    public RowClickListener(ConfigListAdapter adapter, Bookmark item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 passes the url to the handler in source. Any other mode passes the whole bookmark
        // to the handler in selection.
        switch (this.mode) {
            case 0: {
                BrowserMenuHandler handler = (BrowserMenuHandler) this.adapter.source;
                String url = this.item.url;
                handler.invoke(url);
                return;
            }
            default: {
                BrowserMenuHandler handler = (BrowserMenuHandler) this.adapter.selection;
                Bookmark bookmark = this.item;
                handler.invoke(bookmark);
                return;
            }
        }
    }
}
