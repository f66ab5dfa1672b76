package app.concurrent.internal;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx's Main dispatcher (the UI thread) under the name some callers use. */
public final class MainDispatcherLoader {

    public static final CoroutineDispatcher dispatcher = Dispatchers.getMain();

    private MainDispatcherLoader() {
    }
}
