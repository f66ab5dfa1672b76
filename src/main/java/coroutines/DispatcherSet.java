package coroutines;

import scheduling.PoolDispatcher;

/** kotlinx's Default dispatcher under the name some callers use. */
public final class DispatcherSet {

    public static final PoolDispatcher defaultDispatcher = new PoolDispatcher();

    private DispatcherSet() {
    }
}
