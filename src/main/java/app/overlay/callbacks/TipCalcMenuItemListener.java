/*
 * Popup menu listener that reports only the tally-add item as handled and returns false for every
 * other item, with no further action.
 */
package app.overlay.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.TipCalcView;

public final class TipCalcMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        int index = TipCalcView.DEFAULT_INDEX;

        return it.getItemId() == R.id.menu_tally_add;
    }
}
