package app.click

import app.model.AppItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.OverlayRepository

/** Stores the Apps tab's order after a drag step: every floating app is saved with its new position. */
suspend fun AppsTabFragment.saveAppsOrder() {
    val apps = ArrayList(appList)
    withContext(Dispatchers.IO) {
        for (app in apps) {
            OverlayRepository.save(app as AppItem)
        }
    }
}

/** The block AppsListAdapter launches after each move of a dragged row. */
class FragmentLoadCoroutine(private val fragment: AppsTabFragment, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { fragment.saveAppsOrder() }.startCoroutineUninterceptedOrReturn(continuation)
}
