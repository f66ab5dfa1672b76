package app.click;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;
import androidx.fragment.app.t0_2;
import androidx.viewpager.widget.ViewPager;

/**
 * Fragment pager adapter for the three sidebar editor tabs. Attach and detach work is collected in
 * one pending transaction, which is committed when the pager finishes an update.
 */
public final class SidebarPagerAdapter extends c3.a_2 {
    /**
     * Created lazily by a() or e(), and committed and cleared by b().
     */
    public a_2 curTransaction = null;
    public final FragmentManager fragmentManager;
    public boolean updating;
    public Fragment currentPrimary = null;

    public SidebarPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void a(ViewPager viewPager, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (this.curTransaction == null) {
            FragmentManager manager = this.fragmentManager;
            manager.getClass();
            this.curTransaction = new a_2(manager);
        }
        a_2 transaction = this.curTransaction;
        transaction.getClass();
        FragmentManager attachedManager = fragment.Y;
        if (attachedManager != null) {
            FragmentManager transactionManager = transaction.q;
            // A fragment owned by another manager cannot be detached through this manager's
            // transaction.
            if (attachedManager != transactionManager) {
                StringBuilder _builder = new StringBuilder("Cannot detach Fragment attached to a different FragmentManager. Fragment ");
                _builder.append(fragment.toString());
                _builder.append(" is already attached to a FragmentManager.");
                throw new IllegalStateException(_builder.toString());
            }
        }
        transaction.b(new t0_2(6, fragment));
        // A detached fragment can no longer be the primary item, so the reference is dropped.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    @Override
    public final void b() {
        a_2 transaction = this.curTransaction;
        if (transaction != null) {
            // The flag blocks a nested commit while one is running. A nested call only discards
            // the pending reference.
            if (!this.updating) {
                try {
                    this.updating = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.q.y(transaction, true);
                } finally {
                    this.updating = false;
                }
            }
            this.curTransaction = null;
        }
    }

    @Override
    public final int c() {
        // Always three tabs, matching tab states 1-3 of EditSidebarTabFragment.
        return 3;
    }

    @Override
    public final Object e(ViewPager viewPager, int i) {
        Fragment fragment;
        FragmentManager manager;
        if (this.curTransaction == null) {
            manager = this.fragmentManager;
            manager.getClass();
            this.curTransaction = new a_2(manager);
        }
        manager = this.fragmentManager;
        long j = (long) i;
        // The tag is "android:switcher:<pager id>:<position>", so a fragment already added for
        // this slot is reattached instead of created again. For example, pager id 7 at position 2
        // gives "android:switcher:7:2".
        fragment = manager.B("android:switcher:" + viewPager.getId() + ":" + j);
        if (fragment != null) {
            a_2 transaction = this.curTransaction;
            transaction.getClass();
            transaction.b(new t0_2(7, fragment));
        } else {
            // Position 0 gets state 1, position 2 gets state 3.
            fragment = new EditSidebarTabFragment();
            Bundle bundle = new Bundle();
            // Tab states are 1-based
            bundle.putInt("com.ixvinix.overlay.activity.EditSidebarTabFragment.ARG_STATE", i + 1);
            fragment.h0(bundle);
            a_2 transaction = this.curTransaction;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("android:switcher:");
            stringBuilder.append(viewPager.getId());
            stringBuilder.append(":");
            stringBuilder.append(j);
            transaction.e(viewPager.getId(), fragment, stringBuilder.toString(), 1);
        }
        // Every page except the current primary is created with both flags cleared. g() sets them
        // on whichever page becomes primary.
        if (fragment != this.currentPrimary) {
            fragment.i0(false);
            fragment.k0(false);
        }
        return fragment;
    }

    @Override
    public final boolean f(View view, Object obj) {
        // A page matches a view only when that fragment's root view is this exact view.
        return ((Fragment) obj).m0 == view;
    }

    @Override
    public final void g(Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment primary = this.currentPrimary;
        if (fragment != primary) {
            if (primary != null) {
                primary.i0(false);
                this.currentPrimary.k0(false);
            }
            fragment.i0(true);
            fragment.k0(true);
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void h(ViewPager viewPager) {
        // The tags built in e() embed the pager id, so a pager without an id (-1) is rejected.
        if (viewPager.getId() == -1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ViewPager with adapter ");
            stringBuilder.append(this);
            stringBuilder.append(" requires a view id");
            throw new IllegalStateException(stringBuilder.toString());
        }
    }
}
