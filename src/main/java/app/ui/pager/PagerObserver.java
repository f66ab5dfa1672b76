/*
 * Keeps a PagerTitleStrip in step with its ViewPager. Scroll progress repositions the strip. The
 * strip is refreshed from the pager's current values on page selection while the last scroll state
 * is 0, on every data change, and on adapter swaps.
 */
package app.ui.pager;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PagerObserver extends DataSetObserver implements PageChangeListener, AdapterChangeListener {
    public final PagerTitleStrip strip;
    public int scrollState;

    public PagerObserver(PagerTitleStrip strip) {
        super();
        this.strip = strip;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.scrollState == 0) {
            PagerTitleStrip strip = this.strip;
            ViewPager pager = strip.x;
            strip.d(pager.L, pager.K);
            float offset = strip.L;
            // A negative or NaN offset fails the >= test and is clamped to 0.
            float offsetClamp = !(offset >= 0.0f) ? 0.0f : offset;
            strip.e(strip.x.L, offsetClamp, true);
        }
    }

    @Override
    public final void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        this.strip.c(oldAdapter, newAdapter);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
        // The title follows the nearer page: position 2 with offset 0.7 becomes 3, while offset
        // 0.5 stays at 2.
        int position2 = positionOffset > 0.5f ? position + 1 : position;
        this.strip.e(position2, positionOffset, false);
    }

    @Override
    public final void onChanged() {
        // Same refresh as onPageSelected, but it runs on every data change regardless of scroll
        // state.
        PagerTitleStrip strip = this.strip;
        ViewPager pager = strip.x;
        strip.d(pager.L, pager.K);
        float offset = strip.L;
        float offsetClamp = !(offset >= 0.0f) ? 0.0f : offset;
        strip.e(strip.x.L, offsetClamp, true);
    }
}
