/*
 * Feeds each new bookmark list from a LiveData into the browser view's list adapter and logs which
 * case it took.
 */
package app.overlay.callbacks;

import androidx.lifecycle.Observer;

import app.analytics.AppLogger;

import kotlin.collections.EmptyList;

import com.ixvinix.overlay.view.overlay.BrowserView;
import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigListAdapter;

public final class BookmarksObserver implements Observer {
    public final BrowserView browserView;
    public final ConfigListAdapter listAdapter;

    public BookmarksObserver(BrowserView browserView, ConfigListAdapter configListAdapter) {
        this.browserView = browserView;
        this.listAdapter = configListAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        int i = BrowserView.INIT_MARKER;
        AppLogger instance = AppLogger.INSTANCE;
        String simpleName = e_2.F(this.browserView);
        // A null or empty list sets the adapter to the shared empty list; in both cases refresh is
        // called only after extra has been set.
        if (list == null || list.isEmpty()) {
            instance.info(simpleName, "No bookmarks");
            new ArrayList();
            this.listAdapter.extra = EmptyList.INSTANCE;
            this.listAdapter.refresh();
            return;
        }
        instance.info(simpleName, "Updating bookmarks");
        // Copies the list, so later changes to the observed list do not alter what the adapter
        // holds.
        this.listAdapter.extra = new ArrayList(list);
        this.listAdapter.refresh();
    }
}
