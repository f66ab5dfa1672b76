package app.click

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.OverlayRepository

/**
 * The sidebar editor's second page: the floating apps and profiles, read on the IO dispatcher
 * (the same list ActionRunnable 19 reloads), shown as rows that open or toggle them.
 */
class ListAdapterLoadChecked(private val fragment: EditSidebarTabFragment, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend {
            val profiles = withContext(Dispatchers.IO) { OverlayRepository.getAll() as ArrayList<Any> }
            fragment.showList(profiles, 1)
        }.startCoroutineUninterceptedOrReturn(continuation)
}
