package coroutine;

import scheduler.BackgroundScheduler;

/** kotlinx's Default dispatcher under the name some callers use. */
public final class DispatcherProvider {

    public static final BackgroundScheduler defaultDispatcher = new BackgroundScheduler();

    private DispatcherProvider() {
    }
}
