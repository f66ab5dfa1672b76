/*
 * A PopupWindow dismiss listener that does nothing when the popup closes.
 */
package app.notifications;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
