package app.overlay.callbacks

import android.graphics.Bitmap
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
import java.io.ByteArrayOutputStream

/**
 * Stores a bookmark in the background, then updates [browserView] on the main thread.
 */
suspend fun CoroutineScope.addBookmarkCoroutine(name: String?, url: String, icon: Bitmap?, browserView: BrowserView) {
    try {
        // Add bookmark to database
        val bookmarkDao = DatabaseHolder.bookmarkDao()
        // A null name falls back to the url.
        val bookmarkName = name ?: url

        // Convert bitmap to bytearray
        val iconBytes = icon?.let {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect. A null icon is stored as
            // null bytes.
            it.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.toByteArray()
        }
        val bookmark = Bookmark(-1, bookmarkName, url, iconBytes)
        (b4_2.m(bookmarkDao.database, false, true, BookmarkWriteTask(bookmarkDao, bookmark, 0)) as Number).toLong()

        // The toast needs the view, so it is shown on the main thread.
        withContext(Dispatchers.Main) {
            showBookmarkAddedToast(browserView)
        }

    } catch (e: Exception) {
        // Any exception from the write or conversion is logged and reported with a failure toast.
        AppLogger.error(e_2.F(this), "Error adding bookmark", e)
        withContext(Dispatchers.Main) {
            showBookmarkFailedToast(browserView)
        }
    }
}

// The toasts are the bodies of the toast coroutines, run in place on the main thread.
fun showBookmarkAddedToast(browserView: BrowserView) {
    BookmarkAddedToastCoroutine(browserView, null).invokeSuspend(Unit)
}

fun showBookmarkFailedToast(browserView: BrowserView) {
    BookmarkFailedToastCoroutine(browserView, null).invokeSuspend(Unit)
}
