package pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads that read icon-pack drawables for the icon grid; made on first use.
 */
public final class IconTaskPool {
    public static IconTaskPool instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
}
