/*
 * Keeps overlay geometry within the screen and controls the monitor, overlay and sidebar services.
 * The bounds methods read the screen size stored in OverlayPreferences, swap width and height when
 * the current orientation differs from the stored one, then clamp an OverlaySettings in place.
 * Portrait and landscape fitting each call the other once with fitting off, so both sets of fields
 * are adjusted together. Service starts go through startServiceSafely, which does nothing without
 * overlay permission. The companion forwards static entry points to the SHARED instance and adds
 * helpers that check running services, build profile intents and switch an OverlayHolder between
 * fullscreen and its stored bounds.
 */
package app.notifications

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.AppLogger
import app.click.OverlayTaskRunnable
import app.model.OverlaySettings
import app.overlay.core.OverlayPreferences
import repository.OverlayRepository
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.OverlaysApp
import com.ixvinix.overlay.R
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.service.MonitorService
import com.ixvinix.overlay.service.OverlayService
import com.ixvinix.overlay.service.SidebarService
import com.ixvinix.overlay.view.OverlayHolder
import com.ixvinix.overlay.view.overlay.BaseMenuView
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.h4_2
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Holds no properties of its own, so DEFAULT, SHARED and its aliases behave the same; every method
 * works on the objects passed in or on app-wide preferences.
 */
class OverlayManager {

    /**
     * Moves overlay locations that lie above the status bar height down to it
     * @param d overlay to offset
     */
    fun clampToStatusBar(d: OverlaySettings) {
        // The status bar height is a Float, so each location is compared and set as a Float: with
        // a height of 63, a locationY of 10 becomes 63 while 200 stays. The horizontal fields get
        // the same lower limit as the vertical ones.
        val s = getStatusBarHeight()
        if (d.locationX < s) {
            AppLogger.info(
                e_2.F(this), "offsetStatusBar: locationX is now $s"
            )
            d.locationX = s
        }
        if (d.locationY < s) {
            AppLogger.info(
                e_2.F(this), "offsetStatusBar: locationY is now $s"
            )
            d.locationY = s
        }
        if (d.locationXLand < s) {
            AppLogger.info(
                e_2.F(this), "offsetStatusBar: locationXLand is now $s"
            )
            d.locationXLand = s
        }
        if (d.locationYLand < s) {
            AppLogger.info(
                e_2.F(this), "offsetStatusBar: locationYLand is now $s"
            )
            d.locationYLand = s
        }
    }

    /**
     * Stops all relevant services
     */
    fun stopAllServices() {
        AppLogger.info(
            e_2.F(this), "performStartOperations: Stopping services"
        )
        // Stopping a service that is not running has no effect, so the three calls work in any
        // order and in any current state.
        val context = a4_2.f()
        context.stopService(Intent(context, MonitorService::class.java))
        context.stopService(Intent(context, OverlayService::class.java))
        context.stopService(Intent(context, SidebarService::class.java))
    }

    fun toggleSidebar(context: Context, isShown: Boolean) {
        // A stopped sidebar is started first, and OverlayTask type 0 builds the toggle intent 1000
        // ms later, after the start request rather than with it. startSidebarIfNeeded starts
        // nothing when the repository is empty, but the delayed task is still posted.
        if (!isServiceRunning(context, SidebarService::class.java)) {
            startSidebarIfNeeded()
            Handler(Looper.getMainLooper()).postDelayed(
                OverlayTask(context, isShown, 0), 1000
            )
        } else {
            // A running sidebar gets the same toggle intent at once, carrying isShown as the
            // forced state.
            val intent = Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_SIDEBAR_STATE")
                .putExtra("com.ixvinix.overlay.service.SidebarService.EXTRA_TOGGLE_FORCE", isShown)
            e_2.w(context, intent)
        }
    }

    fun launchOverlayApp(context: Context, d: OverlaySettings) {
        // Here clickAction is used as a package name. An empty one launches nothing, and a package
        // without a launch intent is skipped without a log entry.
        if (!TextUtils.isEmpty(d.clickAction)) {
            try {
                val launch = context.packageManager
                    .getLaunchIntentForPackage(d.clickAction)
                if (launch != null) {
                    // NEW_TASK is required when the context is not an Activity. The component set
                    // on the launch intent still picks the target after the package restriction is
                    // cleared.
                    launch.setPackage(null)
                    launch.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    context.startActivity(launch)
                }
            } catch (e: Exception) {
                // Any failure, such as a missing or disabled activity, is logged and not rethrown.
                AppLogger.error(e_2.F(this),
                    "Error starting activity", e
                )
            }
        }
    }

    // An application overlay opens its package; a shortcut overlay parses its intent URI
    fun launchApplication(context: Context, d: OverlaySettings) = launchOverlayApp(context, d)

    /**
     * Shortcut overlays store an intent URI, possibly followed by extra pieces after a separator,
     * and launchClickAction starts only the first piece.
     */
    fun launchShortcut(context: Context, d: OverlaySettings) = launchClickAction(context, d)

    fun startMonitorService() {
        AppLogger.verbose(e_2.F(this), "Starting MonitorService")
        // Goes through the permission check in startServiceSafely, so without overlay permission
        // the monitor stays stopped and no error is raised.
        startServiceSafely(
            Intent(a4_2.f(), MonitorService::class.java)
        )
    }

    /**
     * Checks for overlay permission and starts a service if permission granted
     * @param intent Intent of service to start
     */
    fun startServiceSafely(intent: Intent) {
        val context: OverlaysApp = a4_2.f()
        // Without overlay permission the method returns without starting anything or reporting it.
        if (OverlayUtils.checkOverlayPermission(context)) {
            try {
                val connection = OverlayServiceConnection(
                    context, intent
                )
                // The intent and a new OverlayServiceConnection go to BackgroundTask on a fresh
                // thread instead of the caller's. Only exceptions thrown while building or
                // starting that thread are recorded here; failures inside the thread are not
                // caught by this block.
                Thread(BackgroundTask(context, intent, connection, 0)).start()
            } catch (e: Exception) {
                AppLogger.recordException(
                    e_2.F(this), "Unable to start services", e, true
                )
            }
        }
    }

    fun launchClickAction(context: Context, d: OverlaySettings) {
        try {
            val ss: CharSequence = d.clickAction
            val intent: Intent?
            val m = Pattern.compile("<<<@>>>").matcher(ss)
            val args: List<String>
            if (!m.find()) {
                args = listOf(ss.toString())
            } else {
                // Splits by hand, keeping trailing empty pieces, which the subList below trims:
                // "A<<<@>>>B<<<@>>>" gives [A, B, ""] and then [A, B].
                val matchList = ArrayList<String>(10)
                var regionStart = 0
                do {
                    matchList.add(ss.subSequence(regionStart, m.start()).toString())
                    regionStart = m.end()
                } while (m.find())
                matchList.add(ss.subSequence(regionStart, ss.length).toString())
                args = matchList
            }
            // If every piece is empty, as with an empty clickAction, indexOfLast returns -1 and
            // the sublist is empty. Taking element 0 then throws, and the catch below logs it.
            val realArgs: List<String> = args.subList(
                0, args.indexOfLast { it.isNotEmpty() } + 1
            )
            // Flag 0 parses the first piece as an intent URI. A malformed string throws
            // URISyntaxException, which is also caught below.
            intent = Intent.parseUri(realArgs.toTypedArray()[0], 0)
            if (intent != null) {
                intent.setPackage(null)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            AppLogger.error(e_2.F(this),
                "Problem starting activity", e)
        }
    }

    fun startSidebarIfNeeded() {
        val context = a4_2.f()
        // Starts the sidebar only when the repository holds at least one entry and the service is
        // not running yet, so repeated calls do not start it twice.
        if (OverlayRepository.count() > 0 && !isServiceRunning(context, SidebarService::class.java)) {
            startServiceSafely(
                Intent(context, SidebarService::class.java)
            )
        }
    }

    /**
     * Constrains the overlay to the screen bounds of the current orientation
     * @param d Overlay object to constrain to screen dimensions
     */
    fun toBounds(d: OverlaySettings, fittingHeight: Boolean) {
        // Overlays of type 20 or 106 keep their geometry untouched.
        if (d.type == 20 || d.type == 106) {
            return
        }
        val mgr = OverlayUtils.getOverlayWindowManager(a4_2.f())
        val o = OverlayUtils.getScreenOrientation(mgr)
        val dimens = IntArray(2)
        val width = OverlayPreferences.getScreenWidth()
        val height = OverlayPreferences.getScreenHeight()
        // The stored width and height belong to the stored orientation. In the other orientation
        // they are swapped, so a stored 1080x2340 becomes 2340x1080.
        if (o == OverlayPreferences.getStoredOrientation()) {
            dimens[0] = width
            dimens[1] = height
        } else {
            dimens[0] = height
            dimens[1] = width
        }
        AppLogger.info(
            e_2.F(this),
            "toBounds screenDimens " + dimens[0] + "/" + dimens[1] + " with orientation " + o
        )
        // Any orientation other than portrait, including an undefined one, is handled as
        // landscape.
        if (o == Configuration.ORIENTATION_PORTRAIT) {
            toBoundsPortrait(d, fittingHeight, dimens)
        } else {
            toBoundsLandscape(d, fittingHeight, dimens)
        }
    }

    fun toBoundsLandscape(d: OverlaySettings, fittingHeight: Boolean, screenDimens: IntArray) {
        // View dimensions
        val pWidth = screenDimens[0]
        // Both values are already adjusted for landscape, either by toBounds or by the swap in
        // toBoundsPortrait.
        val pHeight = screenDimens[1]

        // Landscape dimensions
        AppLogger.info(
            e_2.F(this), "toBounds LANDSCAPE - BEFORE " + d.widthLand + "/" +
                    d.heightLand +
                    " DIMENS height=" +
                    pHeight + "/width=" + pWidth
        )
        // Only for types 0 and 10, fitting caps each side at 1/1.4 of the screen. Example: pWidth
        // 1920 caps widthLand at 1371. The portrait fields are then clamped, against the swapped
        // screen size, with fittingHeight false, which keeps the two methods from calling each
        // other again.
        if (fittingHeight) {
            if (d.type == 0 || d.type == 10) {
                if (d.widthLand > pWidth / 1.4) {
                    d.widthLand = (pWidth / 1.4).toInt()
                }
                if (d.heightLand > pHeight / 1.4) {
                    d.heightLand = (pHeight / 1.4).toInt()
                }
                clampToStatusBar(d)
                toBoundsPortrait(d, false, intArrayOf(screenDimens[1], screenDimens[0]))
            }
        }
        val statusBarPadding = getStatusBarHeight()
        // Sizes are clamped before positions, so the position checks use the final size. An
        // oversized side is cut to the screen size minus the status bar height: pHeight 1080,
        // heightLand 1200 and a 63 px bar give 1017.
        if (d.heightLand > pHeight) {
            d.heightLand = (pHeight - statusBarPadding).toInt()
        }
        if (d.widthLand > pWidth) {
            d.widthLand = (pWidth - statusBarPadding).toInt()
        }
        // A negative position moves to 0. A box running past the far edge is shifted back until it
        // meets that edge: pWidth 2340, widthLand 800 and locationXLand 1800 give 1540.
        if (d.locationXLand < 0) {
            d.locationXLand = 0f
        } else if (d.locationXLand + d.widthLand > pWidth) {
            d.locationXLand = (pWidth - d.widthLand).toFloat()
        }
        if (d.locationYLand < 0) {
            d.locationYLand = 0f
        } else if (d.locationYLand + d.heightLand > pHeight) {
            d.locationYLand = (pHeight - d.heightLand).toFloat()
        }
        AppLogger.info(
            e_2.F(this),
            "toBounds LANDSCAPE - AFTER " + d.widthLand + "/" + d.heightLand
        )
    }

    fun toBoundsPortrait(d: OverlaySettings, fittingHeight: Boolean, dimen: IntArray) {
        // View dimens
        val pWidth = dimen[0]
        // Both values are already adjusted for portrait, either by toBounds or by the swap in
        // toBoundsLandscape.
        val pHeight = dimen[1]

        // Media width/height
        AppLogger.info(
            e_2.F(this), "toBounds PORTRAIT - BEFORE " +
                    d.width + "/" +
                    d.height +
                    " DIMENS height=" + pHeight + "/width=" + pWidth
        )
        // For types 0 and 10, a 1080 px wide screen caps width at 771. The landscape fields are
        // then clamped against the swapped screen size without fitting, so the mutual call stops
        // after one step.
        if (fittingHeight) {
            if (d.type == 0 || d.type == 10) {
                if (d.width > pWidth / 1.4) {
                    d.width = (pWidth / 1.4).toInt()
                }
                if (d.height > pHeight / 1.4) {
                    d.height = (pHeight / 1.4).toInt()
                }
                clampToStatusBar(d)
                toBoundsLandscape(d, false, intArrayOf(dimen[1], dimen[0]))
            }
        }
        val padding = getStatusBarHeight()
        // Same order as in landscape, sizes first and positions second: a height of 2500 on a 2340
        // screen with a 63 px status bar becomes 2277.
        if (d.height > pHeight) {
            d.height = (pHeight - padding).toInt()
        }
        if (d.width > pWidth) {
            d.width = (pWidth - padding).toInt()
        }
        // A locationY of 2000 with a height of 500 on a 2340 screen overshoots by 160 and becomes
        // 1840.
        if (d.locationX < 0) {
            d.locationX = 0f
        } else if (d.locationX + d.width > pWidth) {
            d.locationX = (pWidth - d.width).toFloat()
        }
        if (d.locationY < 0) {
            d.locationY = 0f
        } else if (d.locationY + d.height > pHeight) {
            d.locationY = (pHeight - d.height).toFloat()
        }
        AppLogger.info(
            e_2.F(this),
            "toBounds PORTRAIT - AFTER " + d.width + "/" + d.height
        )
    }

    fun showSidebarToggle() {
        val context: Context = a4_2.f()
        // A stopped sidebar is started if the repository has entries, and the toast appears even
        // when nothing was started. A running sidebar gets DelayedTask(0) after 500 ms instead.
        if (!OverlayManager.isServiceRunning(
                context,
                SidebarService::class.java
            )
        ) {
            startSidebarIfNeeded()
            Toast.makeText(
                context,
                R.string.service_sidebar_enabled, Toast.LENGTH_SHORT
            ).show()
        } else {
            Handler(Looper.getMainLooper())
                .postDelayed(DelayedTask(0),
                    500)
        }
    }

    companion object {
        /**
         * DEFAULT and SHARED are two separate instances. INSTANCE, launcher and getInstance all
         * return SHARED.
         */
        @JvmField
        val DEFAULT = OverlayManager()

        @JvmField
        val SHARED = OverlayManager()

        // The names other callers use for the shared instance and for the members below
        @JvmField
        val INSTANCE = SHARED

        @JvmField
        val launcher = SHARED

        @JvmStatic
        fun getInstance() = SHARED

        // The static forms Kotlin callers use (OnboardingActivity); Java reaches the members
        // through SHARED.
        fun stopAllServices() = SHARED.stopAllServices()

        fun startServiceSafely(intent: Intent) = SHARED.startServiceSafely(intent)

        @JvmStatic
        fun setFullscreen(holder: OverlayHolder, fullscreen: Boolean) = applyLayoutParams(holder, fullscreen)

        @JvmStatic
        fun startOverlayService() = startBackgroundWork()

        /**
         * Centers the overlay on the screen in both orientations
         */
        @JvmStatic
        fun centerOffsets(d: OverlaySettings) {
            val dimens = IntArray(2)
            val width = OverlayPreferences.getScreenWidth()
            val height = OverlayPreferences.getScreenHeight()
            // Unlike toBounds, this reads only the stored orientation and not the current one.
            // dimens ends up holding the portrait width and height: the stored values when the
            // stored orientation is portrait, and the swapped values otherwise.
            if (Configuration.ORIENTATION_PORTRAIT ==
                OverlayPreferences.getStoredOrientation()
            ) {
                dimens[0] = width
                dimens[1] = height
            } else {
                // landscape dimens
                dimens[0] = height
                dimens[1] = width
            }

            // set overlay offsets to center screen
            d.locationX = abs(
                (dimens[0] / 2 - d.width / 2).toFloat()
            )
            d.locationY = abs(
                (dimens[1] / 2 - d.height / 2).toFloat()
            )
            // The landscape fields use the swapped sizes, with dimens[1] as the landscape width
            // and dimens[0] as the landscape height.
            d.locationXLand = abs(
                (dimens[1] / 2 - d.widthLand / 2).toFloat()
            )
            d.locationYLand = abs(
                (dimens[0] / 2 - d.heightLand / 2).toFloat()
            )
        }

        @JvmStatic
        fun sendStatusIntent(id: Int) {
            // The profile intent is built only while OverlayService is running; otherwise the call
            // does nothing.
            if (isOverlayServiceRunning(a4_2.f())) {
                val intent = Intent(
                    OverlayService.ACTION_GLOBAL_PROFILE_DISABLED
                )
                intent.putExtra(OverlayService.EXTRA_PROFILE_ID, id)
                e_2.w(a4_2.f(), intent)
            }
        }

        @JvmStatic
        fun getStatusBarHeight(): Float {
            var result = -1
            // Reads one stored row with a "value" column through the content resolver. Both -1 and
            // -2 are treated as unset.
            val u = h4_2.c(2, -1, "prefs_status_bar_height")
            val cursor: Cursor? = a4_2.f().contentResolver
                .query(u, null, null, null, null, null)
            // A null cursor or an empty result leaves result at -1.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndexOrThrow("value"))
                if (result == -2 || result == -1) {
                    result = -1
                }
            }
            cursor?.close()
            val px: Float
            // Falls back to OverlayUtils.toPixels(context, 24) when no height is stored, and also
            // in landscape even when one is. A stored height is returned unchanged only outside
            // landscape.
            if (result == -1) {
                px = OverlayUtils.toPixels(a4_2.f(), 24).toFloat()
            } else {
                if (OverlayUtils.getScreenOrientation(OverlayUtils.getOverlayWindowManager(a4_2.f()))
                    != Configuration.ORIENTATION_LANDSCAPE) {
                    return result.toFloat()
                }
                px = OverlayUtils.toPixels(a4_2.f(), 24).toFloat()
            }
            return px
        }

        @JvmStatic
        fun isOverlayServiceRunning(context: Context?): Boolean {
            if (context != null) {
                val manager = context.getSystemService(
                    Context.ACTIVITY_SERVICE
                ) as ActivityManager
                // Scans the running services visible to the caller for OverlayService by class
                // name. A null context or a null list gives false. The list is requested twice,
                // once for the null check and once for the loop.
                if (manager.getRunningServices(
                        Int.MAX_VALUE
                    ) != null
                ) {
                    for (service in manager.getRunningServices(
                        Int.MAX_VALUE
                    )) {
                        if (OverlayService::class.java.name == service.service.className) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // HandleURLActivity asks under this name whether OverlayService runs.
        @JvmStatic
        fun isServiceRunning(context: Context?): Boolean = isOverlayServiceRunning(context)

        @JvmStatic
        fun isServiceRunning(context: Context, c: Class<*>): Boolean {
            // General form of the scan for any service class. A null ActivityManager or a null
            // list gives false.
            val manager = context.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager?
            if (manager?.getRunningServices(
                    Int.MAX_VALUE
                ) != null) {
                for (service in manager.getRunningServices(
                    Int.MAX_VALUE
                )) {
                    if (c.name == service.service.className) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isSidebarServiceRunning(context: Context?): Boolean {
            if (context != null) {
                // Same scan as isOverlayServiceRunning, but looking for SidebarService.
                val manager = context.getSystemService(
                    Context.ACTIVITY_SERVICE
                ) as ActivityManager
                if (manager.getRunningServices(
                        Int.MAX_VALUE
                    ) != null) {
                    for (service in manager.getRunningServices(
                        Int.MAX_VALUE
                    )) {
                        if (SidebarService::class.java.name == service.service.className) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun startBackgroundWork() {
            val context = a4_2.f()
            // Without overlay permission nothing starts. Otherwise OverlayTaskRunnable runs on a
            // new thread and receives a Handler on the main looper, through which it can post work
            // back to the UI thread.
            if (!OverlayUtils.checkOverlayPermission(context)) {
                return
            }
            val handler = Handler(Looper.getMainLooper())
            Thread(
                OverlayTaskRunnable(5, handler, context)
            ).start()
        }

        /**
         * Switches the overlay between fullscreen below the status bar and its stored bounds,
         * then updates the menu icon and the display with the new parameters
         * @param holder [OverlayHolder]
         * @param padding if true, go fullscreen, otherwise, bring back to normal operation
         */
        @JvmStatic
        fun applyLayoutParams(holder: OverlayHolder, padding: Boolean) {
            // The cast throws ClassCastException if the holder's params are not OverlaysParams.
            val params = holder.layoutParams as OverlaysParams
            val o = OverlayUtils.getScreenOrientation(
                OverlayUtils.getOverlayWindowManager(
                    a4_2.f()
                )
            )
            // Fullscreen fills the orientation-adjusted screen below the status bar: on a
            // 1080x2340 portrait screen with a 63 px bar, params become x 0, y 63, width 1080 and
            // height 2277. showDragArea is set with it and later picks the button icon.
            if (padding) {
                val size = IntArray(2)
                val pWidth = OverlayPreferences.getScreenWidth()
                val pHeight = OverlayPreferences.getScreenHeight()
                if (o == OverlayPreferences.getStoredOrientation()) {
                    size[0] = pWidth
                    size[1] = pHeight
                } else {
                    size[0] = pHeight
                    size[1] = pWidth
                }
                holder.overlayData.showDragArea = true
                holder.overlayData.keepPosition = true
                params.x = 0
                params.y = getStatusBarHeight().toInt()
                params.width = size[0]
                params.height = size[1] - getStatusBarHeight().toInt()
            } else {
                holder.overlayData.showDragArea = false
                holder.overlayData.keepPosition = false
                // Leaving fullscreen restores the stored bounds for the current orientation. Every
                // orientation other than landscape uses the portrait fields.
                if (o == Configuration.ORIENTATION_LANDSCAPE) {
                    params.x = holder.overlayData.locationXLand.toInt()
                    params.y = holder.overlayData.locationYLand.toInt()
                    params.width = holder.overlayData
                        .widthLand
                    params.height = holder.overlayData
                        .heightLand
                } else {
                    params.x = holder.overlayData.locationX.toInt()
                    params.y = holder.overlayData.locationY.toInt()
                    params.width = holder.overlayData
                        .width
                    params.height = holder.overlayData
                        .height
                }
            }
            holder.layoutParams = params
            // The menu button changes only when the holder has a drag area. mutate() gives the
            // drawable its own state, so the tint does not reach other users of the same resource.
            if (holder.dragArea != null) {
                if (holder.overlayData.showDragArea) {
                    ((holder.contentView as BaseMenuView).binding.fullscreenButton as AppCompatImageView)
                        .setImageResource(R.drawable.ic_overlay_menu_exit_full)
                } else {
                    ((holder.contentView as BaseMenuView).binding.fullscreenButton as AppCompatImageView)
                        .setImageResource(R.drawable.ic_overlay_menu_fullscreen)
                }
                androidx.core.graphics.drawable.DrawableCompat.setTint(
                    ((holder.contentView as BaseMenuView).binding.fullscreenButton as AppCompatImageView).drawable.mutate(),
                    OverlayPreferences.getDragAreaButtonColor()
                )
            }
            // The callback, if set, runs after the params and the icon are in place.
            holder.callback?.onUpdate(holder)
        }

        /**
         * Send refresh broadcast to update settings
         * @param context application [Context]
         * @param id id of profile to apply changes to, nothing is sent for -1
         */
        @JvmStatic
        fun sendOverlayBroadcast(context: OverlaysApp, id: Int?) {
            // A null id passes this check; only -1 stops the intent. Nothing is built when
            // OverlayService is not running.
            if ((id == null || id != -1) && isOverlayServiceRunning(context)) {
                val i = Intent(OverlayService.ACTION_PROFILE_SETTINGS_UPDATE)
                i.putExtra(OverlayService.EXTRA_PROFILE_ID, id)
                e_2.w(context, i)
            }
        }
    }
}
