/*
 * Forwards to CoroutineLauncher.launch unchanged, so scope, context, block and the defaults
 * bitmask arrive as given and its Job is returned.
 */
package concurrency;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import launcher.CoroutineLauncher;

/** kotlinx's launch under the name some callers use; see CoroutineLauncher. */
public final class Builders {

    private Builders() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaultsMask) {
        return CoroutineLauncher.launch(scope, context, block, defaultsMask);
    }
}
