/*
 * Builds a DiffResult with AppsListLoadCoroutine on Dispatchers.Default, then installs list as the
 * adapter's items and applies the diff through ActionModeCallback.
 */
package app.list

import app.actions.ActionModeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SidebarRefreshTask(private val listener: ItemAdapter, private val list: ArrayList<Any>) {

    suspend fun refresh() {
        withContext(Dispatchers.Default) { AppsListLoadCoroutine(listener, list, null).invokeSuspend(Unit) as androidx.recyclerview.widget.DiffUtil.DiffResult }.let { result ->
            listener.items.clear()
            // The items are refilled before dispatching, so the adapter holds the new list when
            // the updates are applied.
            listener.items.addAll(list)
            result.dispatchUpdatesTo(ActionModeCallback(listener, 7))
        }
    }
}
