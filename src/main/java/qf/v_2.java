package qf;

import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine scope under its shrunk name.
 */
public interface v_2 extends CoroutineScope {
}
