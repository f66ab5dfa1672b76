/*
 * Shows one installed app as a menu entry. applyOverlay takes the package name from the settings'
 * clickAction and asks the PackageManager for that app's label and icon. It then styles the label
 * and sizes the icon from the same settings. A separate count badge is shown or hidden by
 * updateNotification, which the service reaches through updateNotificationBadge. The three child
 * views are looked up once in the constructor, and both methods rely on them.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AppLogger
import app.model.OverlaySettings
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.R
import com.bumptech.glide.e_2

class ApplicationView : BaseMenuView, OverlaySettingsConsumer {

    val label: TextView
    val iconView: ImageView
    val notificationView: TextView

    constructor(context: Context) : this(context, null)

    /**
     * The layout is inflated into this view itself, so the lookups below find the label, image and
     * badge as its children. The one-argument constructor delegates here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        inflate(context, R.layout.overlay_view_application, this)
        label = findViewById<View>(R.id.overlay_view_application_text) as TextView
        iconView = findViewById<View>(R.id.overlay_view_application_image) as ImageView
        notificationView = findViewById<View>(R.id.overlay_view_application_notification) as TextView

    }

    override fun applyOverlay(overlay: OverlaySettings) {

        val icon = iconView
        val applicationPackageName = overlay.clickAction
        val packageManager = context.packageManager

        // An unknown package only prints the stack trace. The label keeps its previous text, and
        // the icon keeps its old background unless the settings carry their own icon.
        try {

            val info = packageManager.getApplicationInfo(applicationPackageName, 0)
            label.text = packageManager.getApplicationLabel(info)

            if (overlay.icon == null) {
                icon.background = packageManager.getApplicationIcon(applicationPackageName)
            }

        } catch (e: PackageManager.NameNotFoundException) {

            e.printStackTrace()

        }

        // A custom icon wins over the app icon, and the package icon above is only loaded when
        // none is set.
        overlay.icon?.let {
            icon.background = it
        }

        label.setTextColor(overlay.textColor)
        label.textSize = overlay.textSize.toFloat()
        label.visibility = if (!overlay.isShowLabel) View.GONE else View.VISIBLE

        icon.apply {

            // The icon is square: one measurement from iconSize is used for both height and width.
            val size = OverlayUtils.getMeasurement(this@ApplicationView.context, overlay.iconSize)
            layoutParams.height = size
            layoutParams.width = size

        }

        OverlayUtils.adjustMenuViewSize(this, overlay)

    }

    // The service updates the badge under this name
    fun updateNotificationBadge(overlay: OverlaySettings) = updateNotification(overlay)

    fun updateNotification(overlay: OverlaySettings) {

        val notificationCount = overlay.notificationCount
        val log = AppLogger.instance

        notificationView.apply {

            // A count of zero or less hides the badge. A count of 3, for example, shows "3" in the
            // badge text and background colors.
            if (notificationCount > 0) {

                log.info(e_2.F(this@ApplicationView), "Updating notification for overlay")
                visibility = View.VISIBLE
                text = notificationCount.toString()
                setTextColor(overlay.notificationTextColor)
                val background = background
                (background as GradientDrawable).setColor(overlay.notificationBgColor)

            } else {

                log.info(e_2.F(this@ApplicationView), "Hiding notification for overlay")
                visibility = View.GONE

            }

        }

    }

}
