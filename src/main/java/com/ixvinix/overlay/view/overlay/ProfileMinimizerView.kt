/*
 * Shows one icon for a minimized profile and sizes it from overlay settings: the constructor
 * inflates the layout and caches the icon view, applyOverlay makes that icon square at the
 * configured size and then runs the shared menu sizing, and setIcon or setImageResource change
 * what it shows.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.overlay.callbacks.OverlaySettingsConsumer
import com.ixvinix.overlay.R
import app.model.OverlaySettings
import app.overlay.tasks.OverlayUtils

class ProfileMinimizerView : BaseMenuView, OverlaySettingsConsumer {

    @JvmField val iconView: AppCompatImageView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.minimizer_view, this)
        iconView = findViewById<View>(R.id.minimizer_view_icon) as AppCompatImageView
    }

    override fun applyOverlay(overlay: OverlaySettings) {
        val params = iconView.layoutParams as LinearLayout.LayoutParams
        params.height = OverlayUtils.getMeasurement(context, overlay.iconSize)
        // Width copies height so the icon stays square, e.g. a measurement of 48 gives 48 by 48.
        params.width = params.height
        iconView.layoutParams = params
        OverlayUtils.adjustMenuViewSize(this, overlay)
    }

    fun setIcon(icon: Drawable) {
        // This fills the background, while setImageResource sets the foreground drawable, so both
        // can show at once.
        iconView.background = icon
    }

    fun setImageResource(resId: Int) {
        iconView.setImageResource(resId)
    }
}
