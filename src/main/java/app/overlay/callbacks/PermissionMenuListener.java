/*
 * Handles clicks in the permission check view's popup menu, answering two specific items with a
 * long toast.
 */
package app.overlay.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.PermissionCheckView;

public final class PermissionMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final PermissionCheckView permissionCheckView;

    public PermissionMenuListener(PermissionCheckView permissionCheckView) {
        this.permissionCheckView = permissionCheckView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = PermissionCheckView.INIT_MARKER;
        int itemId = menuItem.getItemId();
        // Only these two items are consumed with true; 1 is Toast.LENGTH_LONG.
        if (itemId == R.id.menu_permission_fake1 || itemId == R.id.menu_permission_fake2) {
            Toast.makeText(this.permissionCheckView.getContext(), this.permissionCheckView.getContext().getString(R.string.onboarding_overlay_menu_item_toast), 1).show();
            return true;
        }
        // Any other item returns false and is left unhandled here.
        return false;
    }
}
