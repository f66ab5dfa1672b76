package scheduler;

import scheduling.PoolDispatcher;

/** The Default dispatcher under the type name some callers use; see PoolDispatcher. */
public final class BackgroundScheduler extends PoolDispatcher {
}
