/*
 * Abstract pager adapter. Subclasses supply the count, page creation, view matching and
 * finishUpdate, while startUpdate, destroyItem and notifyDataSetChanged default to doing nothing.
 */
package app.ui.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

abstract public class PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    abstract public int getCount();

    abstract public boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewPager container) {
    }

    abstract public Object instantiateItem(ViewPager container, int position);

    public void destroyItem(Object ignored) {
    }

    abstract public void finishUpdate(ViewPager container, Object object);

    public void notifyDataSetChanged() {
    }

    /**
     * Every object reports -1 unless a subclass overrides this.
     */
    public int getItemPosition(Object ignored) {
        return -1;
    }
}
