package app.overlay.callbacks

import com.ixvinix.overlay.view.overlay.ClipboardView
import kotlin.coroutines.Continuation

/**
 * The clipboard menu's Clear (OverlayMenuHandler kind 4): empties the stored history and the
 * system clipboard.
 */
class ClearClipboardCoroutine(val view: ClipboardView, completion: Continuation<Unit>?) {

    fun invokeSuspend() {
        view.clearHistory()
    }
}
