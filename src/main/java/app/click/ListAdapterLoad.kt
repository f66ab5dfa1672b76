package app.click

import androidx.recyclerview.widget.RecyclerView
import app.list.OverlayListAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The sidebar editor's first page: the installed apps, read from the app cache on the IO
 * dispatcher, then shown as rows that add an app to the sidebar.
 */
class ListAdapterLoad(private val fragment: EditSidebarTabFragment, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend {
            val apps = withContext(Dispatchers.IO) { BillingStatusCoroutine(2, null).invokeSuspend(Unit) as ArrayList<Any> }
            fragment.showList(apps, 0)
        }.startCoroutineUninterceptedOrReturn(continuation)
}

/** Puts the loaded rows into the page's list; the rows report to the editor fragment. */
internal fun EditSidebarTabFragment.showList(items: ArrayList<Any>, viewType: Int) {
    val holder = binding ?: return
    val editor = parentFragment ?: return
    (holder.contentView as RecyclerView).adapter = OverlayListAdapter(editor, items, viewType)
}
