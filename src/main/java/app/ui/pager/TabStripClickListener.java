/*
 * Click handler that moves the tab strip's pager by one item. Kind 0 sets the current item to the
 * pager's L value minus 1, and any other kind sets it to L plus 1.
 */
package app.ui.pager;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

public final class TabStripClickListener implements View.OnClickListener {
    public final int kind;
    public final PagerTabStrip strip;

    public TabStripClickListener(PagerTabStrip tabStrip, int kind) {
        this.kind = kind;
        this.strip = tabStrip;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ViewPager pager = this.strip.x;
                pager.setCurrentItem(pager.L - 1);
                return;
            default:
                pager = this.strip.x;
                pager.setCurrentItem(pager.L + 1);
        }
    }
}
