/*
 * Immutable holder that pairs a fragment manager with a fragment factory; both are stored as
 * given, with no null checks.
 */
package app.fragment.state;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.j0_2;

public final class FragmentState {
    public final j0_2 fragmentFactory;
    public final d0_2 fragmentManager;

    public FragmentState(d0_2 fm, j0_2 fragmentFactory) {
        this.fragmentManager = fm;
        this.fragmentFactory = fragmentFactory;
    }
}
