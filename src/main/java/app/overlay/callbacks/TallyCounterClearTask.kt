package app.overlay.callbacks

import com.ixvinix.overlay.view.overlay.TallyCounterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Storage is cleared first, so a failed delete leaves the list intact. clear() gives no positions,
 * hence notifyDataSetChanged.
 */
public suspend fun clearTallyCounters(view: TallyCounterView) {
    // Removes the stored counters off the main thread
    withContext(Dispatchers.IO) {
        deleteAllTallyCounters()
    }
    view.counters.clear()
    val adapter = view.adapter
    adapter.notifyDataSetChanged()
    view.updateEmptyState()
}
