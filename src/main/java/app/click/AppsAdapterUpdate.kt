package app.click

import app.model.AppItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reloads the Apps tab: the floating apps are read off the main thread and shown in their saved order. */
suspend fun AppsTabFragment.updateApps() {
    val apps = withContext(Dispatchers.IO) { AppsTabContinuation(2, null).invokeSuspend(Unit) as ArrayList<*> }
    // The order the user dragged is kept in floatingAppPosition; equal positions keep the id order.
    val sorted = apps.sortedBy { (it as AppItem).floatingAppPosition }
    appList.clear()
    appList.addAll(sorted)
    val adapter = adapter ?: return
    adapter.displayedApps = ArrayList(sorted)
    // onViewCreated builds the adapter; the first reload puts it on the grid
    val recycler = binding?.recyclerView
    if (recycler != null && recycler.adapter !== adapter) {
        recycler.adapter = adapter
    }
    adapter.notifyDataSetChanged()
}

/** The block AppsTabFragment launches to reload its list. */
class AppsAdapterUpdate(private val fragment: AppsTabFragment, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { fragment.updateApps() }.startCoroutineUninterceptedOrReturn(continuation)
}
