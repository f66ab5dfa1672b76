package app.fragments

import android.widget.SeekBar
import app.model.AppItem
import app.model.OverlaySettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the overlay of [profile] in the background and shows its values on the dialog's seek bars. */
suspend fun applyProgress(profile: AppItem, fragment: ProfileIconDialog) {
    // Loading runs on Dispatchers.Default, and the seek bars are set after it returns, on the
    // caller's context. A null overlay leaves them unchanged.
    val overlay = withContext(Dispatchers.Default) { LoadProfileIconCoroutine(profile, null).invokeSuspend(Unit) as OverlaySettings? }
    if (overlay != null) {
        (fragment.binding.sizeBar as SeekBar).progress = overlay.iconSize
        (fragment.binding.transparencyBar as SeekBar).progress = overlay.visibility
    }
}

/** The block ProfileIconDialog launches to fill its seek bars. */
class ApplyProgressJob(private val profile: AppItem, private val fragment: ProfileIconDialog, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { applyProgress(profile, fragment) }.startCoroutineUninterceptedOrReturn(continuation)
}
