/*
 * Handles popup menu choices for sidebar items in two modes chosen at construction. In mode 0,
 * reached from the long-press menu, Edit opens MainActivity and asks it to show the sidebar. In
 * the other mode the owner is a row holder. There, Remove passes a reload-sidebar intent to e_2.w
 * and gives the item at index e() to the sideBar's onItemDismissed, and Position shows a tip
 * toast.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.MainActivity;

import app.model.item.OverlayModeController;

public final class SidebarMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    // 0: owner is a SidebarItemLongClickListener, otherwise a SidebarItemHolder
    public final int type;
    public final Object owner;

    public SidebarMenuClickListener(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                SidebarItemLongClickListener sidebarItemLongClickListener = (SidebarItemLongClickListener) this.owner;
                if (menuItem.getItemId() == R.id.menu_actions_edit) {
                    Intent intent = new Intent(sidebarItemLongClickListener.adapter.context, MainActivity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity run
                    // from a context that is not an Activity.
                    intent.setFlags(268435456);
                    intent.putExtra("Consts.EXTRA_SHOW_SIDEBAR", true);
                    sidebarItemLongClickListener.adapter.context.startActivity(intent);
                }
                return true;
            default:
                SidebarItemHolder sidebarItemHolder = (SidebarItemHolder) this.owner;
                int itemId = menuItem.getItemId();
                SidebarAdapter adapter = sidebarItemHolder.adapter;
                if (itemId == R.id.menu_actions_remove) {
                    com.bumptech.glide.e_2.w(adapter.context,
                            new Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"));
                    adapter.sideBar.onItemDismissed((OverlayModeController) adapter.items.get(sidebarItemHolder.e()));
                } else if (itemId == R.id.menu_actions_position) {
                    Context context2 = adapter.context;
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context2, context2.getString(R.string.sidebar_item_position_tip), 0).show();
                }
                // Every choice returns true, whether or not its id matched, so the menu event
                // always counts as handled.
                return true;
        }
    }
}
