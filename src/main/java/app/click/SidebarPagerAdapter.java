/*
 * Supplies the three EditSidebarTabFragment pages of the editor's ViewPager. startUpdate checks
 * the pager id. instantiateItem and destroyItem queue add, attach and detach operations on one
 * shared FragmentTransaction, and finishUpdate commits it synchronously. Pages are found again by
 * tags built from the pager id and position, so a detached page is reattached instead of
 * recreated. setPrimaryItem moves the menu-visible and user-visible flags to the current page.
 */
package app.click;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

public final class SidebarPagerAdapter extends PagerAdapter {
    /**
     * Created lazily by destroyItem() or instantiateItem(), and committed and cleared by
     * finishUpdate().
     */
    public FragmentTransaction curTransaction = null;
    /**
     * Owns every page fragment. All transactions are begun on it.
     */
    public final FragmentManager fragmentManager;
    /**
     * Set only during the commit in finishUpdate. While it is true, a nested finishUpdate skips
     * the commit and only clears curTransaction.
     */
    public boolean updating;
    /**
     * The page that holds both visibility flags, or null before the first setPrimaryItem or after
     * that page is destroyed.
     */
    public Fragment currentPrimary = null;

    public SidebarPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (this.curTransaction == null) {
            FragmentManager manager = this.fragmentManager;
            manager.getClass();
            this.curTransaction = manager.beginTransaction();
        }
        FragmentTransaction transaction = this.curTransaction;
        transaction.getClass();
        // A fragment owned by another manager can't be detached through this transaction, so it is
        // rejected with an IllegalStateException.
        FragmentManager attachedManager = fragment.getFragmentManager();
        if (attachedManager != null) {
            FragmentManager transactionManager = this.fragmentManager;
            if (attachedManager != transactionManager) {
                StringBuilder _builder = new StringBuilder("Cannot detach Fragment attached to a different FragmentManager. Fragment ");
                _builder.append(fragment.toString());
                _builder.append(" is already attached to a FragmentManager.");
                throw new IllegalStateException(_builder.toString());
            }
        }
        // Detach keeps the fragment in the manager under its tag, which lets instantiateItem find
        // and reattach it later.
        transaction.detach(fragment);
        // Dropping the reference means a later setPrimaryItem won't clear flags on a detached
        // page.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup viewPager) {
        FragmentTransaction transaction = this.curTransaction;
        if (transaction != null) {
            if (!this.updating) {
                try {
                    this.updating = true;
                    // Executes the queued operations immediately and does not throw if the state
                    // has already been saved.
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    this.updating = false;
                }
            }
            // The transaction is cleared even when the commit was skipped, so the next update
            // begins a fresh one.
            this.curTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        // Three pages, matching tab states 1, 2 and 3.
        return 3;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int i) {
        Fragment fragment;
        FragmentManager manager;
        if (this.curTransaction == null) {
            manager = this.fragmentManager;
            manager.getClass();
            this.curTransaction = manager.beginTransaction();
        }
        manager = this.fragmentManager;
        long j = (long) i;
        // Tags have the form "android:switcher:<pagerId>:<position>". For example, pager id 42 at
        // position 1 gives "android:switcher:42:1".
        fragment = manager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + j);
        if (fragment != null) {
            FragmentTransaction transaction = this.curTransaction;
            transaction.getClass();
            // A page already known to the manager is reattached rather than built again, so it
            // keeps its state.
            transaction.attach(fragment);
        } else {
            fragment = new EditSidebarTabFragment();
            Bundle bundle = new Bundle();
            // Tab states are 1-based
            bundle.putInt("com.ixvinix.overlay.activity.EditSidebarTabFragment.ARG_STATE", i + 1);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = this.curTransaction;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("android:switcher:");
            stringBuilder.append(viewPager.getId());
            stringBuilder.append(":");
            stringBuilder.append(j);
            // Adds the new page into the container whose id is the pager's, under the same tag the
            // lookup above uses.
            transaction.add(viewPager.getId(), fragment, stringBuilder.toString());
        }
        // Every page except the current primary is created with both flags cleared. setPrimaryItem() sets them
        // on whichever page becomes primary.
        if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // A page's object is its fragment, so the match compares the fragment's view with the
        // given view.
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewPager, int position, Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment primary = this.currentPrimary;
        if (fragment != primary) {
            // The previous primary loses both flags before the new one gains them, so at most one
            // page holds them.
            if (primary != null) {
                primary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup viewPager) {
        // The tags built in instantiateItem() embed the pager id, so a pager without an id (-1) is rejected.
        if (viewPager.getId() == -1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ViewPager with adapter ");
            stringBuilder.append(this);
            stringBuilder.append(" requires a view id");
            throw new IllegalStateException(stringBuilder.toString());
        }
    }
}
