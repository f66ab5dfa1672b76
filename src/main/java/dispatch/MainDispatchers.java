package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx's Main dispatcher (the UI thread) under the name some callers use. */
public final class MainDispatchers {

    public static final CoroutineDispatcher dispatcher = Dispatchers.getMain();

    private MainDispatchers() {
    }
}
