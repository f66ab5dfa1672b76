/*
 * Each time the dialog starts, the sheet holding the fragment's view is put into the expanded
 * state; a missing view, or a parent without a BottomSheetBehavior, is logged rather than thrown.
 */
package app.fragments

import android.view.View
import app.analytics.AppLogger
import app.dialogs.ShowableDialog
import com.bumptech.glide.objectSimpleName
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class ExpandableSheetDialog : ShowableDialog() {
    final override fun onStart() {
        super.onStart()
        try {
            BottomSheetBehavior.from(requireView().parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            AppLogger.instance.error(objectSimpleName(), "Can't expand bottom shett", e)
        }
    }
}
