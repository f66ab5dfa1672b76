package app.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import app.fragments.WidgetPickerDialog
import app.overlay.tasks.OverlayUtils
import app.service.OverlayServiceController
import com.bumptech.glide.e_2
import com.ixvinix.overlay.view.OverlayHolder
import com.ixvinix.overlay.view.overlay.WidgetView
import manager.OverlayManager

/**
 * Opens the widget picker over a screen, and restores a widget overlay whose widget was lost
 * (status text shown; ProfileOverlaysActivity's onRestoreWidget). The dialog's tag is this
 * object's name, under which the screens find the dialog again when a configure screen returns.
 */
object WidgetRestoreHelper {
    /** The one instance, under the name ProfileOverlaysActivity reaches it by. */
    @JvmField
    val instance = this

    // The id allocated for the widget being restored, kept across the bind (148) and configure
    // (147) screens; configured says the configure screen was already shown for it.
    private var pendingWidgetId = -1
    private var configured = false

    fun open(manager: FragmentManager) {
        WidgetPickerDialog().show(manager, e_2.F(this))
    }

    /** Tells a widget overlay's provider the size the overlay now has (after a drag or placement). */
    @JvmStatic
    fun updateOverlay(context: Context, holder: OverlayHolder) {
        val hostView = (holder.contentView as? WidgetView)?.widgetHostView ?: return
        val density = context.resources.displayMetrics.density
        val width = (holder.overlayData.width / density).toInt()
        val height = (holder.overlayData.height / density).toInt()
        @Suppress("DEPRECATION")
        hostView.updateAppWidgetSize(null, width, height, width, height)
    }

    /**
     * Binds a new widget id to the overlay's stored provider and shows it: asks the user for the
     * binding (148) or the provider's configure screen (147) first where needed. False while a
     * screen is pending, or when the provider is not installed.
     */
    fun restoreWidget(activity: Activity, holder: OverlayHolder): Boolean {
        val info = OverlayUtils.parseWidgetInfo(holder.overlayData.clickAction) ?: return false
        val widgetManager = AppWidgetManager.getInstance(activity)
        val provider = widgetManager.installedProviders.firstOrNull {
            it.provider.packageName == info[0] && it.provider.className == info[1]
        } ?: return false
        if (pendingWidgetId != -1) {
            val pendingProvider = widgetManager.getAppWidgetInfo(pendingWidgetId)?.provider
            if (pendingProvider != null && pendingProvider != provider.provider) {
                OverlayManager.getInstance(activity).appWidgetHost.deleteAppWidgetId(pendingWidgetId)
                pendingWidgetId = -1
            }
        }
        if (pendingWidgetId == -1) {
            pendingWidgetId = OverlayManager.getInstance(activity).appWidgetHost.allocateAppWidgetId()
            configured = false
        }
        val bound = widgetManager.getAppWidgetInfo(pendingWidgetId) != null ||
            widgetManager.bindAppWidgetIdIfAllowed(pendingWidgetId, provider.provider)
        if (!bound) {
            activity.startActivityForResult(Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider), 148)
            return false
        }
        if (provider.configure != null && !configured) {
            configured = true
            activity.startActivityForResult(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(provider.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId), 147)
            return false
        }
        rebindWidget(activity, holder)
        return true
    }

    /** Shows the widget of the bound pending id in the overlay and stores the id with it. */
    fun rebindWidget(activity: Activity, holder: OverlayHolder) {
        val widgetId = pendingWidgetId
        val info = AppWidgetManager.getInstance(activity).getAppWidgetInfo(widgetId) ?: return
        pendingWidgetId = -1
        val widgetView = holder.contentView as WidgetView
        // setWidgetHostView adds a child; the lost widget's view goes first.
        widgetView.removeView(widgetView.widgetHostView)
        val hostView = OverlayManager.getInstance(activity).appWidgetHost
            .createView(activity.applicationContext, widgetId, info)
        hostView.setAppWidget(widgetId, info)
        widgetView.setWidgetHostView(hostView)
        holder.statusText.visibility = View.GONE
        holder.overlayData.widgetId = widgetId
        OverlayServiceController.updateOverlay(holder.overlayData)
        updateOverlay(activity, holder)
    }
}
