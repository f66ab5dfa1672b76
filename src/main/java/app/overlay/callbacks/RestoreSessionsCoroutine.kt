package app.overlay.callbacks

import app.db.OverlayQueryTask
import app.db.entity.SessionUrl
import app.overlay.db2.DatabaseHolder
import com.ixvinix.overlay.view.overlay.BrowserView
import com.google.android.gms.internal.measurement.b4_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reopens the saved tabs of a browser overlay (kind 3 lists its SessionUrl rows) and shows the
 * first; with no saved tab a blank one is added, as without a session.
 */
suspend fun RestoreSessionsCoroutine(view: BrowserView, overlayId: Int) {
    val urls = withContext(Dispatchers.IO) {
        val dao = DatabaseHolder.database.sessionUrlDao()
        @Suppress("UNCHECKED_CAST")
        b4_2.m(dao.database, true, false, OverlayQueryTask(overlayId, 3)) as List<SessionUrl>
    }
    val tabIds = urls.mapNotNull { view.addTab(it.path) }
    if (tabIds.isEmpty()) {
        view.addTab(null)
    } else {
        view.switchToTab(tabIds[0])
    }
}
