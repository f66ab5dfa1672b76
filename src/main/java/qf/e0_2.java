package qf;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The background dispatchers: a for CPU work, b for blocking I/O such as database writes.
 */
public final class e0_2 {
    public static final xf.d_2 a = new xf.d_2(Dispatchers.getDefault());
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private e0_2() {
    }
}
