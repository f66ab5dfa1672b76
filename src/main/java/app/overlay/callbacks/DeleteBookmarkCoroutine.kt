/*
 * Deletes one bookmark and then shows a toast on the main thread. The DAO write goes through a
 * BookmarkWriteTask with mode 1, where the add path uses mode 0, and it runs on whatever
 * dispatcher the caller's scope uses.
 */
package app.overlay.callbacks

import app.analytics.AppLogger
import app.db.BookmarkWriteTask
import app.db.entity.Bookmark
import app.overlay.db2.DatabaseHolder
import com.ixvinix.overlay.view.overlay.BrowserView
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.b4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delete specified bookmark in background
 */
suspend fun CoroutineScope.deleteBookmarkCoroutine(bookmark: Bookmark, browserView: BrowserView) {
    try {
        val bookmarkDao = DatabaseHolder.bookmarkDao()
        b4_2.m(bookmarkDao.database, false, true, BookmarkWriteTask(bookmarkDao, bookmark, 1))

        // This step runs only if the write call returned without throwing. The toast touches the
        // view, so the code switches to the main dispatcher for it.
        withContext(Dispatchers.Main) {
            showBookmarkDeletedToast(browserView)
        }

    } catch (e: Exception) {
        // When the delete fails, the error is only logged. Unlike the add path, no failure toast
        // is shown.
        AppLogger.error(e_2.F(this), "Error deleting bookmark", e)
    }
}

fun showBookmarkDeletedToast(browserView: BrowserView) {
    BookmarkDeletedToastCoroutine(browserView, null).invokeSuspend(Unit)
}
