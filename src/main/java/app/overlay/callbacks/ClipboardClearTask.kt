package app.overlay.callbacks

import android.content.ClipData
import app.db.entity.Clipboard
import com.ixvinix.overlay.view.overlay.ClipboardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The stored entry is deleted first, so if that throws, the list and system clipboard stay
 * unchanged. The system clipboard is then set to an empty clip.
 */
public suspend fun clearClipboard(view: ClipboardView, clipboard: Clipboard) {
    // Removes the stored entry off the main thread
    withContext(Dispatchers.IO) {
        deleteClipboardEntry(clipboard)
    }
    val clipboardData = view.clipboardData
    clipboardData?.remove(clipboard)
    val clipData = ClipData.newPlainText("", "")
    view.clipboardManager.setPrimaryClip(clipData)
    view.refresh()
}

// The stored row is deleted as ClipboardSyncContinuation's body does it, on the caller's thread.
private fun deleteClipboardEntry(clipboard: Clipboard) {
    ClipboardSyncContinuation(clipboard, null).m(Unit)
}
