package dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx's Main dispatcher (the UI thread) under the name some callers use. */
public final class Contexts {

    public static final CoroutineDispatcher main = Dispatchers.getMain();

    private Contexts() {
    }
}
