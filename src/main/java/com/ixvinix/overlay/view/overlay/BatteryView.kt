/*
 * Shows a battery image and a percentage text; their visibility, and the text's color and size,
 * follow the overlay settings. setCharging writes the percentage and the charging image, then
 * reapplies the settings.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.model.OverlaySettings
import app.overlay.callbacks.OverlaySettingsConsumer
import com.ixvinix.overlay.R

class BatteryView : BaseMenuView, OverlaySettingsConsumer {

    /**
     * Property initializers run after the base constructor, so the layout is inflated into this
     * view before either constructor finishes. Both lookups then find their children.
     */
    val container: View = LayoutInflater.from(context).inflate(R.layout.overlay_battery_view, this, true)
    val batteryImage = container.findViewById<View>(R.id.battery_view_image) as AppCompatImageView
    @JvmField
    val percentageText = container.findViewById<View>(R.id.battery_view_percentage_tv) as TextView

    // The service sets the level icon under this name; it is the same image view.
    @JvmField
    val batteryIcon: AppCompatImageView = batteryImage

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun applyOverlay(overlay: OverlaySettings) {

        if (overlay.isShowLabel) {
            percentageText.visibility = View.VISIBLE
            percentageText.setTextColor(overlay.textColor)
            percentageText.textSize = overlay.textSize.toFloat()
        } else {
            percentageText.visibility = View.GONE
        }

        if (overlay.isShowIcon) {
            batteryImage.visibility = View.VISIBLE
        } else {
            batteryImage.visibility = View.GONE
        }

    }

    @Suppress("SetTextI18n")
    fun setCharging(overlayData: OverlaySettings, percentage: Int) {

        // For example, 42 becomes "42%". Applying the settings afterwards keeps a hidden label or
        // icon hidden.
        percentageText.text = "$percentage%"
        batteryImage.setImageResource(R.drawable.overlay_battery_charging)
        applyOverlay(overlayData)

    }

}
