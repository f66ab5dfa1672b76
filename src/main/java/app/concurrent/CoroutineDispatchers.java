package app.concurrent;

import app.concurrent.scheduling.DefaultScheduler;

/** kotlinx's Default dispatcher under the name some callers use. */
public final class CoroutineDispatchers {

    public static final DefaultScheduler DEFAULT = new DefaultScheduler();

    private CoroutineDispatchers() {
    }
}
