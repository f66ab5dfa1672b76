package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * The app-wide coroutine scope (kotlinx's GlobalScope) under the name some callers use: no job
 * of its own, so what is launched in it lives as long as the app.
 */
public final class ApplicationScope implements CoroutineScope {

    public static final ApplicationScope instance = new ApplicationScope();

    private ApplicationScope() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
