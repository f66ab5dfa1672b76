/*
 * Shows a list of menu bar sub-items in a platform PopupMenu and passes the clicked one to the
 * handler.
 */
package menus;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

import app.overlay.db.OverlayMenuHandler;

/** The sub-menu of a menu bar item: its sub-items in a popup, each click forwarded to the handler. */
public class SubMenuPopup {
    private final Context context;
    private final List items;
    private final OverlayMenuHandler handler;

    public SubMenuPopup(Context context, List items, OverlayMenuHandler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    public void show(View anchor, boolean below) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Entries that are not OverlayMenuItem are titled with their String.valueOf text.
            CharSequence title = item instanceof OverlayMenuItem ? ((OverlayMenuItem) item).title : String.valueOf(item);
            // Each entry's id and order are its list index.
            popup.getMenu().add(0, i, i, title);
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            // The id maps back to the list index, so the list must not change between show and
            // click.
            handler.onItemClick(items.get(menuItem.getItemId()));
            return true;
        });
        popup.show();
    }
}
