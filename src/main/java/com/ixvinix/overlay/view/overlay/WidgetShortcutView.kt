/*
 * Displays an icon with an optional label as an overlay menu entry and restyles both from
 * OverlaySettings. The init block inflates the layout into this view and keeps its two child
 * views. applyOverlay sets the label's color, size and visibility, makes the icon square, swaps
 * its background when a drawable is given, then calls OverlayUtils.adjustMenuViewSize. The setters
 * change the icon or the label directly, without touching the other settings.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model.OverlaySettings
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.R

/**
 * Shortcut to widget overlay view.
 */
class WidgetShortcutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseMenuView(context, attrs), OverlaySettingsConsumer {
    val labelView: TextView
    val iconView: ImageView

    /**
     * Constructor
     *
     * @param context used on parent constructor
     * @param attrs   attributes
     */
    init {
        // inflate attaches the layout to this view, so the lookups below expect a TextView and an
        // ImageView with these ids among its children.
        inflate(context, R.layout.shortcut_view, this)
        labelView = findViewById<View>(R.id.shortcut_view_label) as TextView
        iconView = findViewById<View>(R.id.shortcut_view_icon) as ImageView
    }

    override fun applyOverlay(overlay: OverlaySettings) {
        labelView.apply {
            setTextColor(overlay.textColor)
            // setTextSize(float) reads the value as scaled pixels.
            setTextSize(overlay.textSize.toFloat())
            visibility = if (overlay.isShowLabel) View.VISIBLE else View.GONE
        }
        iconView.apply {
            // The width copies the height, so the icon is square at the size
            // OverlayUtils.getMeasurement returns for iconSize.
            layoutParams.height = OverlayUtils.getMeasurement(this@WidgetShortcutView.context, overlay.iconSize)
            layoutParams.width = layoutParams.height
            // A null icon leaves the current background in place.
            overlay.icon?.let { icon ->
                background = icon
            }
        }
        OverlayUtils.adjustMenuViewSize(this, overlay)
    }

    fun setIcon(icon: Int) {
        iconView.setBackgroundResource(icon)
    }

    fun setIcon(icon: Drawable) {
        iconView.background = icon
    }

    fun setLabel(label: String) {
        labelView.text = label
    }
}
