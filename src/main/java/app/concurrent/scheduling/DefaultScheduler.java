package app.concurrent.scheduling;

import scheduling.PoolDispatcher;

/** The Default dispatcher under the type name some callers use; see PoolDispatcher. */
public final class DefaultScheduler extends PoolDispatcher {
}
