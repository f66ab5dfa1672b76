package scopes;

import kotlinx.coroutines.CoroutineScope;

/** The receiver of a coroutine block, under the name some block classes cast it to. */
public interface TaskScope extends CoroutineScope {
}
