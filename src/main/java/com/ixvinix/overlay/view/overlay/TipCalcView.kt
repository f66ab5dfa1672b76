/*
 * Hosts a tip calculator input inside an overlay window, inflated from a layout wrapped by
 * TipCalcBinding. It uses the same overlay-holder steps as the tally view: a touch that starts a
 * gesture notifies the holder four parents up, and detaching hides the soft keyboard and tells the
 * holder's callback to release focus.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupMenu
import com.ixvinix.overlay.R
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.view.OverlayHolder
import com.bumptech.glide.e_2
import app.overlay.callbacks.OverlaySettingsConsumer
import app.analytics.AppLogger
import app.model.OverlaySettings
import ui.TipCalcBinding

internal class TipCalcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseMenuView(context, attrs), OverlaySettingsConsumer {

    private val binding: TipCalcBinding

    init {
        orientation = LinearLayout.VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.tip_calc_view, this)
        binding = TipCalcBinding(view)

        // Returning false for every key leaves all key handling to the input field's default
        // behavior.
        binding.tipBaseInput.setOnKeyListener { _, _, _ -> false }
    }

    override fun applyOverlay(overlay: OverlaySettings) {

    }

    override fun onMenuButtonClick() {
        // The anchor is looked up by id in this view's inflated layout, and the listener returns
        // true, so every item click is marked handled with no further action.
        PopupMenu(context, findViewById(R.id.tally_menu_anchor)).also {
            it.menuInflater.inflate(R.menu.overlay_tally, it.menu)
            it.setOnMenuItemClickListener { true }
        }.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the input field's window token, since that window is the one the keyboard was
        // opened for.
        imm.hideSoftInputFromWindow(binding.tipBaseInput.windowToken, 0)
        val overlayHolder = parent.parent.parent.parent as OverlayHolder
        // The callback is optional, and the safe call does nothing when the holder has none.
        overlayHolder.callback?.onReleaseFocus(overlayHolder)
    }

    /**
     * Notifies the holder on ACTION_DOWN unless closeOnExit is set. Failures are logged, and the
     * superclass's result is always returned.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            val overlayHolder = parent.parent.parent.parent as OverlayHolder
            if (overlayHolder.layoutParams is OverlaysParams) {
                val lp = overlayHolder.layoutParams as OverlaysParams
                if (ev.action == MotionEvent.ACTION_DOWN && !lp.closeOnExit) {
                    overlayHolder.notifyCallbackUpdate()
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.error(e_2.F(this), "Failed receiving overlayHolder", e)
        }

        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
