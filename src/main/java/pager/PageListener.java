package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener under the short names its implementations use; the pager's scroll
 * calls are passed on to them.
 */
public interface PageListener extends ViewPager.OnPageChangeListener {
    void onStateChanged(int state);

    void onPageScrolled(int position, float positionOffset);

    @Override
    default void onPageScrollStateChanged(int state) {
        onStateChanged(state);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
    }
}
