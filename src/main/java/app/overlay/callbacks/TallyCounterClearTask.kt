package app.overlay.callbacks

import com.ixvinix.overlay.view.overlay.TallyCounterView
import app.overlay.db2.DatabaseHolder
import com.google.android.gms.internal.measurement.b4_2
import kotlinx.coroutines.Dispatchers
import list.DeleteAllTask
import kotlinx.coroutines.withContext

/**
 * Storage is cleared first, so a failed delete leaves the list intact. clear() gives no positions,
 * hence notifyDataSetChanged.
 */
internal suspend fun clearTallyCounters(view: TallyCounterView) {
    // Removes the stored counters off the main thread
    withContext(Dispatchers.IO) {
        deleteAllTallyCounters()
    }
    view.counters.clear()
    val adapter = view.adapter
    adapter?.notifyDataSetChanged()
    view.refreshCounters()
}

// Every Tally row goes, as the settings reset deletes them.
private fun deleteAllTallyCounters() {
    b4_2.m(DatabaseHolder.tallyDao().executor, false, true, DeleteAllTask(14))
}
