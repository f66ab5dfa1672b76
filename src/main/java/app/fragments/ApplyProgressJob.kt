package app.fragments

import android.widget.SeekBar
import app.model.OverlaySettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the overlay of [profile] in the background and shows its values on the dialog's seek bars. */
suspend fun applyProgress(profile: OverlaySettings, fragment: ProfileIconDialog) {
    // Loading runs on Dispatchers.Default, and the seek bars are set after it returns, on the
    // caller's context. A null overlay leaves them unchanged.
    val overlay = withContext(Dispatchers.Default, LoadOverlayCoroutine(profile))
    if (overlay != null) {
        (fragment.binding.iconSizeBar as SeekBar).progress = overlay.iconSize
        (fragment.binding.visibilityBar as SeekBar).progress = overlay.visibility
    }
}
