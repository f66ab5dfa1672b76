package app.click

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The sidebar editor's third page: the apps' shortcut creators, listed on the IO dispatcher, shown
 * as rows that open a creator for a new sidebar shortcut.
 */
class ListAdapterLoadThird(private val fragment: EditSidebarTabFragment, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend {
            val shortcuts = withContext(Dispatchers.IO) { InstalledShortcutsLoader(2, null).invokeSuspend(Unit) as ArrayList<Any> }
            fragment.showList(shortcuts, 2)
        }.startCoroutineUninterceptedOrReturn(continuation)
}
