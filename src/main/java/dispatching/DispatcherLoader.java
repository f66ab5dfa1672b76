package dispatching;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx's IO dispatcher (for blocking work) under the name some callers use. */
public final class DispatcherLoader {

    public static final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    private DispatcherLoader() {
    }
}
