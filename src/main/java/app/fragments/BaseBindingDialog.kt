/*
 * Builds a bottom-sheet dialog from the AdSettingsConfig layout, wires up its refresh icon and
 * search view, and leaves loading and filtering to subclasses. Android calls onCreateDialog and
 * onCreateView before onViewCreated, so binding is set by the time the views are wired. The
 * dialog's show listener expands the sheet to full height. onViewCreated ends by starting the
 * icon's spin and calling startLoading, and a subclass stops the spin through
 * hideLoadingAnimation.
 */
package app.fragments

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.ads.settings.AdSettingsConfig
import app.click.SearchCloseListener
import app.dialogs.ShowableDialog
import app.actions.AppInfo
import com.ixvinix.overlay.R
import com.bumptech.glide.startSpinAnimation
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBindingDialog : ShowableDialog() {
    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    lateinit var binding: AdSettingsConfig

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AdSettingsConfig.inflate(inflater, container)
        return binding.root
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(ExpandOnShowListener(this))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshIcon.visibility = View.VISIBLE
        binding.refreshIcon.setOnClickListener(PreviewClickListener(this, 0))

        binding.searchView.visibility = View.VISIBLE
        binding.searchView.setOnSearchClickListener(PreviewClickListener(this, 1))
        // Any failure to find or cast the search text field is ignored, so the field keeps its
        // default color instead of crashing the dialog.
        try {
            (binding.searchView.findViewById<View>(R.id.search_src_text) as EditText).setTextColor(Color.WHITE)
        } catch (e: Exception) {
        }
        binding.searchView.setOnQueryTextListener(AppInfo(this, 14))
        binding.searchView.setOnCloseListener(SearchCloseListener(this, 2))

        // The spin starts before startLoading because a subclass may call hideLoadingAnimation
        // from inside startLoading; in the reverse order that clear would come first.
        binding.refreshIcon.startSpinAnimation()
        startLoading()
    }

    abstract fun startLoading()
    abstract fun resetCacheFlag()
    abstract fun filterItems(query: String?)

    fun hideLoadingAnimation() {
        // A call that arrives after the fragment is no longer added does nothing.
        if (isAdded) {
            binding.refreshIcon.setAnimation(null)
        }
    }
}
