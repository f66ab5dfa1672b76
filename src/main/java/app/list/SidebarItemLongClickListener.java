/*
 * Handles a long press on a sidebar item. When a secondary SideBar exists and mode is 0, it starts
 * dragging the item's holder through that bar's touchHelper. Otherwise it shows the runtime popup
 * menu, whose choices SidebarMenuClickListener handles in type 0.
 */
package app.list;

import android.view.View;
import android.widget.PopupMenu;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.sidebar.SideBar;

public final class SidebarItemLongClickListener implements View.OnLongClickListener {
    public final SidebarAdapter adapter;
    public final SidebarItemHolder itemHolder;

    public SidebarItemLongClickListener(SidebarAdapter sidebarAdapter, SidebarItemHolder sidebarItemHolder) {
        this.adapter = sidebarAdapter;
        this.itemHolder = sidebarItemHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        SidebarAdapter sidebarAdapter = this.adapter;
        SideBar secondarySideBar = sidebarAdapter.secondarySideBar;
        if (secondarySideBar == null || sidebarAdapter.mode != 0) {
            PopupMenu popupMenu = new PopupMenu(sidebarAdapter.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.sidebar_item_runtime_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new SidebarMenuClickListener(this, 0));
            popupMenu.show();
        } else {
            SidebarItemHolder sidebarItemHolder = this.itemHolder;
            androidx.recyclerview.widget.ItemTouchHelper touchHelper = secondarySideBar.touchHelper;
            // With no touchHelper the press is still consumed, but nothing else happens.
            if (touchHelper != null) {
                touchHelper.startDrag(sidebarItemHolder);
            }
        }
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true;
    }
}
