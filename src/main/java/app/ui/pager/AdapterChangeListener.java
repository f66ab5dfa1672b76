/*
 * Callback told that a pager's adapter was replaced, receiving the old and new adapters.
 */
package app.ui.pager;

import androidx.viewpager.widget.ViewPager;

public interface AdapterChangeListener {
    void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
