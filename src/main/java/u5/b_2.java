package u5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A per-key write lock of OverlayDispatcher's lock map (kind 10; Glide keeps its own private): the
 * lock a and the count b of threads interested in it.
 */
public final class b_2 {
    public final Lock a = new ReentrantLock();
    public int b;
}
