/*
 * Shows an icon with a label and styles both from overlay settings. The constructor inflates the
 * layout and caches the two views, and applyOverlay sets the icon, the label's color, size and
 * visibility, and a square icon size before the shared menu sizing runs. setIcon and setLabel
 * ignore null and keep the current content.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.overlay.callbacks.OverlaySettingsConsumer
import com.ixvinix.overlay.R
import app.model.OverlaySettings
import app.overlay.tasks.OverlayUtils

class ShortcutView : BaseMenuView, OverlaySettingsConsumer {

    val labelView: TextView
    val iconView: ImageView

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.shortcut_view, this)
        this.labelView = findViewById<View>(R.id.shortcut_view_label) as TextView
        this.iconView = findViewById<View>(R.id.shortcut_view_icon) as ImageView
    }

    override fun applyOverlay(overlay: OverlaySettings) {
        val icon = overlay.icon

        if (icon != null) {
            setIcon(icon)
        }

        val textColor = overlay.textColor
        labelView.setTextColor(textColor)
        // The plain float setter reads the size in sp.
        labelView.textSize = overlay.textSize.toFloat()
        // GONE, unlike INVISIBLE, leaves no space for the hidden label.
        labelView.visibility = if (overlay.isShowLabel) View.VISIBLE else View.GONE

        // The params are edited in place, which by itself requests no new layout.
        iconView.layoutParams.height = OverlayUtils.getMeasurement(context, overlay.iconSize)
        iconView.layoutParams.width = iconView.layoutParams.height

        OverlayUtils.adjustMenuViewSize(this, overlay)
    }

    fun setIcon(icon: Drawable?) {
        icon?.let {
            iconView.background = it
        }
    }

    fun setLabel(label: String?) {
        label?.let {
            labelView.text = label
        }
    }
}
