/*
 * When a BottomSheetDialog is shown, its sheet container is stretched to the parent's height and
 * set to expanded, so the sheet opens full-screen rather than partly collapsed.
 */
package app.fragments

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.ixvinix.overlay.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandOnShowListener(val owner: BaseBindingDialog) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // This cast throws for any dialog other than a BottomSheetDialog;
        // BaseBindingDialog.onCreateDialog pairs this listener with one.
        val d = di as BottomSheetDialog
        val bottomSheetInternal = d.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            val params = bottomSheetInternal.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheetInternal.layoutParams = params
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
