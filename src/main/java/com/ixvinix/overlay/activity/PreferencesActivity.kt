/*
 * Edits one overlay by routing its values through the shared OverlayPreferences store. onCreate
 * takes the overlay from ObjectRegistry, or from the saved state after recreation, and
 * writeToStore copies its fields into the store before the settings fragment is committed. When
 * the root screen is left, returnOverlay reads the store back into the same object through
 * readFromStore, hands it to OverlayServiceController when it has a stored id, and sets the
 * result. The overlay field carries the object along this path and survives recreation through
 * onSaveInstanceState. Nested screens open on the back stack, and the picker results for database
 * export and import are handled here too.
 */
package com.ixvinix.overlay.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.analytics.AppLogger
import app.click.MainSettingsFragment
import app.click.OverlaySettingsFragment
import app.click.OverlaysPreferencesFragment
import app.model.OverlaySettings
import app.model.item.ObjectRegistry
import app.overlay.callbacks.OverlayRunnable
import app.overlay.core.OverlayLabels
import app.overlay.core.OverlayPreferences
import app.overlay.tasks.OverlayUtils
import app.notifications.OverlayManager
import app.service.OverlayServiceController
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import com.ixvinix.overlay.R
import utils.FileHelper

/**
 * Hosts the settings screens, chosen by "preferencesActivityFragmentId": 0 the app settings,
 * 1 one overlay's settings ("overlayObjectKey" names it in ObjectRegistry), 2 the sidebar
 * screen. An overlay's values are copied into the preference store for its screen and read back
 * when the screen closes; the edited overlay goes back as result 500's registry key.
 */
class PreferencesActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Set only for screen 1. It stays null for the other screens, and also when the intent has no
     * overlayObjectKey or the registry yields nothing, so saving state and returning a result are
     * both skipped.
     */
    var overlay: OverlaySettings? = null
    /**
     * Read from the intent on every creation, including recreation, and passed on to
     * OverlaySettingsFragment. It stays 0 for screens other than 1.
     */
    var overlayTypeId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra gives 0, so an intent without it opens the app settings.
        val fragmentId = intent.getIntExtra("preferencesActivityFragmentId", 0)
        if (fragmentId == 1) {
            overlayTypeId = intent.getIntExtra("overlayTypeId", 0)
            // After recreation the copy saved by onSaveInstanceState is used, and the intent's key
            // is not looked up in the registry again.
            overlay = if (savedInstanceState != null) {
                savedInstanceState.getSerializable(OVERLAY_STATE) as OverlaySettings?
            } else {
                // A missing key leaves overlay null. Screen 1 then still opens, but writeToStore
                // never runs and nothing is handed back.
                intent.getStringExtra("overlayObjectKey")?.let { ObjectRegistry.instance.take<Any>(it) as OverlaySettings? }
            }
        }
        // On recreation the fragment manager restores the fragment that was showing. Stopping here
        // avoids stacking a second one, and it skips writeToStore, which would otherwise overwrite
        // edits already made in the store.
        if (savedInstanceState != null) {
            return
        }

        val fragment: Fragment
        val arguments = Bundle()
        when (fragmentId) {
            1 -> {
                // The store is shared by every overlay, so this runs before the fragment is
                // committed. The screen then shows this overlay's values rather than whatever an
                // earlier edit left behind.
                overlay?.let { writeToStore(it) }
                fragment = OverlaySettingsFragment()
                arguments.putInt("overlayTypeId", overlayTypeId)
                // The fragment takes the overlay out of the registry; it is the same object kept here.
                overlay?.let { arguments.putString("overlayObjectKey", ObjectRegistry.instance.store(it)) }
            }
            2 -> {
                fragment = OverlaysPreferencesFragment()
                // The sidebar fragment is told which preference screen to show through this key.
                arguments.putString("prefScreenKey", getString(R.string.prefs_key_screen_sidebar))
            }
            else -> fragment = MainSettingsFragment()
        }
        // MainSettingsFragment also gets an empty Bundle here, so its arguments are never null.
        fragment.arguments = arguments
        // The root screen is not added to the back stack, so a back-stack count of 0 means it is
        // showing. onBackPressed relies on this.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    /** A preference naming a fragment opens it here, with the preference's extras. */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // A preference without a fragment class returns false, which leaves the click to the
        // default handling.
        val fragmentName = pref.fragment ?: return false
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentName)
        // The preference's extras become the new fragment's arguments, in the same way onCreate
        // passes keys to its fragments.
        fragment.arguments = pref.extras
        // Adding to the back stack lets Back return to the calling screen. It also keeps the count
        // above 0, so a nested screen does not hand the overlay back.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow goes through onBackPressed, so it also returns the overlay when pressed on
        // the root screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaving the overlay screen itself hands the edited overlay back.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // This runs before super.onBackPressed, so setResult is in place before the activity
            // finishes and the caller receives it.
            overlay?.let { returnOverlay(it) }
        }
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the OverlaySettings object is saved. Values edited on the screen stay in the shared
        // store until readFromStore copies them back.
        overlay?.let { outState.putSerializable(OVERLAY_STATE, it) }
    }

    /** With the app in the background (HOME), OverlayRunnable(14) starts the overlay service. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // onActivityResult clears this flag, so it suppresses the delayed post only until a
        // launched picker returns.
        if (!MainActivity.suppressLeaveHint) {
            // Posted to the main looper with a 500 ms delay rather than run inside the callback.
            Handler(Looper.getMainLooper()).postDelayed(OverlayRunnable(this, 14), 500)
        }
    }

    /** Export (11) writes the database into the document picked; import (22) reads one in. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is cleared before the early returns, so a cancelled or failed pick also clears
        // it.
        MainActivity.suppressLeaveHint = false
        // A pick without data returns here, before the result code is checked.
        val uri: Uri = data?.data ?: return
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            11 -> {
                val done = FileHelper(this).exportDatabase(uri)
                Toast.makeText(this, if (done) "Export complete" else "Export failed", Toast.LENGTH_LONG).show()
            }
            22 -> {
                val done = FileHelper(this).importDatabase(uri)
                if (done) {
                    // Only a successful import sends this intent through e_2.w. A failed import
                    // just shows the toast.
                    e_2.w(this, Intent("com.ixvinix.overylay.config.Consts.IMPORT_COMPLETE_INTENT"))
                }
                Toast.makeText(this, if (done) "Import complete" else "Import failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun returnOverlay(settings: OverlaySettings) {
        // readFromStore updates the object in place, so the service update and the registry entry
        // below both carry the edits.
        readFromStore(settings)
        // A stored overlay keeps its edits; the running service reloads its profile from the rows.
        if (settings.id != -1) {
            OverlayServiceController.updateOverlay(settings)
            // When the activity was started for a result, callingActivity is set and the profile
            // broadcast is skipped. The caller gets the overlay through the result instead.
            if (callingActivity == null) {
                OverlayManager.sendOverlayBroadcast(a4_2.f(), settings.profileId)
            }
        }
        // The result holds only a registry key under RESULT_KEY, and the caller looks the overlay
        // up with it.
        val result = Intent().putExtra(RESULT_KEY, ObjectRegistry.instance.store(settings))
        setResult(Activity.RESULT_OK, result)
        AppLogger.info("PreferencesActivity", "Overlay settings saved for type ${settings.type}")
    }

    /** Puts the overlay's values under the keys its settings screen shows. */
    private fun writeToStore(s: OverlaySettings) {
        // Orientation is stored as one of the array's strings, with the index clamped. With three
        // values, orientation 5 writes the third value and -1 writes the first.
        val orientations = resources.getStringArray(R.array.prefs_orientation_values)
        // commit writes synchronously, so the values are saved before the fragment is committed
        // right after. movePolicy is stored as a string and is parsed back with toIntOrNull.
        OverlayPreferences.preferences.edit()
            .putString(key(R.string.prefs_key_orientation), orientations[s.orientation.coerceIn(0, orientations.size - 1)])
            .putBoolean(key(R.string.prefs_key_always_show_resize), s.isAlwaysResize)
            .putBoolean(key(R.string.prefs_key_allow_move), s.allowMove)
            .putBoolean(key(R.string.prefs_key_keep_position), s.keepPosition)
            .putString(key(R.string.prefs_key_overlay_move_policy), s.movePolicy.toString())
            .putBoolean(key(R.string.prefs_key_ignore_controls), s.ignoreControls)
            .putString(key(R.string.prefs_key_overlay_animation), s.overlayAnimation)
            .putInt(key(R.string.prefs_key_text_color), s.textColor)
            .putInt(key(R.string.prefs_key_text_size), s.textSize)
            .putInt(key(R.string.prefs_key_background_color), s.backgroundColor)
            .putBoolean(key(R.string.prefs_key_show_text), s.isShowLabel)
            .putInt(key(R.string.prefs_key_transparency), s.visibility)
            .putInt(key(R.string.prefs_key_corner_radius), s.cornerRadius)
            .putInt(key(R.string.prefs_key_stroke_width), s.strokeWidth)
            .putInt(key(R.string.prefs_key_stroke_color), s.strokeColor)
            .putInt(key(R.string.prefs_key_icon_color), s.iconColor)
            .putInt(key(R.string.prefs_key_icon_size), s.iconSize)
            .putBoolean(key(R.string.prefs_key_match_palette), s.matchPalette)
            .putInt(key(R.string.prefs_key_text_stroke_color), s.textStrokeColor)
            .putInt(key(R.string.prefs_key_text_stroke_width), s.textStrokeWidth)
            .putBoolean(key(R.string.prefs_key_time_font), s.isDigitalFont)
            // The clock's switch is on for its 24-hour format (1), off for 12 hours (0).
            .putBoolean(key(R.string.prefs_key_hours_format), s.format == 1)
            .putBoolean(key(R.string.prefs_key_app_overlay_notification), s.showNotifications)
            .putBoolean(key(R.string.prefs_key_app_overlay_clear_notification), s.clearNotifications)
            .putInt(key(R.string.prefs_key_notification_text_color), s.notificationTextColor)
            .putInt(key(R.string.prefs_key_notification_bg_color), s.notificationBgColor)
            .putBoolean(key(R.string.prefs_key_show_icon), s.isShowIcon)
            .putBoolean(key(R.string.prefs_key_browser_tabs), s.browserTabs)
            .putBoolean(key(R.string.prefs_key_browser_save_session), s.saveSession)
            .putBoolean(key(R.string.prefs_key_browser_location), s.browserLocation)
            .putString(key(R.string.prefs_key_browser_url), s.browserUrl)
            .putBoolean(key(R.string.prefs_key_browser_show_address), s.showBrowserUrl)
            .putBoolean(key(R.string.prefs_key_browser_start_desk), s.browserStartDesk)
            .putBoolean(key(R.string.prefs_key_video_fullscreen), s.isFullFullscreen)
            .putBoolean(key(R.string.prefs_key_browser_nav_bar), s.browserNavBar)
            .putString(key(R.string.prefs_key_text_value), s.textValue)
            .putString(key(R.string.prefs_key_click_action), s.clickAction)
            .putString("prefs_image_path", s.imagePath)
            .commit()
    }

    /**
     * Reads the screen's values back. A setting that the screen offers only as a pro feature for
     * this overlay type keeps the overlay's own value unless the purchase is recorded.
     */
    private fun readFromStore(s: OverlaySettings) {
        // Only keys present in the store are read. Absent keys, and gated ones, keep the overlay's
        // current value.
        val p = OverlayPreferences.preferences
        val gated = proOnlyKeys(s.type)
        // For example, for a user whose purchase is not recorded, prefs_key_keep_position is
        // gated: the store may hold true, but the overlay's false is kept. The default passed to
        // each getter is never used, because read only calls get once the key exists.
        fun <T> read(resId: Int, current: T, get: (String) -> T): T =
            if (gated.contains(resId) || !p.contains(key(resId))) current else get(key(resId))
        val orientations = resources.getStringArray(R.array.prefs_orientation_values)
        // Orientation bypasses read and gating. An unknown string gives indexOf -1, which is
        // clamped to 0, and a missing key falls back to the first value, which also gives 0.
        s.orientation = orientations.indexOf(p.getString(key(R.string.prefs_key_orientation), orientations[0])).coerceAtLeast(0)
        s.isAlwaysResize = read(R.string.prefs_key_always_show_resize, s.isAlwaysResize) { p.getBoolean(it, false) }
        s.allowMove = read(R.string.prefs_key_allow_move, s.allowMove) { p.getBoolean(it, false) }
        s.keepPosition = read(R.string.prefs_key_keep_position, s.keepPosition) { p.getBoolean(it, false) }
        // A stored string that is not a number keeps the current movePolicy.
        s.movePolicy = read(R.string.prefs_key_overlay_move_policy, s.movePolicy) { p.getString(it, null)?.toIntOrNull() ?: s.movePolicy }
        s.ignoreControls = read(R.string.prefs_key_ignore_controls, s.ignoreControls) { p.getBoolean(it, false) }
        s.overlayAnimation = read(R.string.prefs_key_overlay_animation, s.overlayAnimation) { p.getString(it, null) }
        s.textColor = read(R.string.prefs_key_text_color, s.textColor) { p.getInt(it, 0) }
        s.textSize = read(R.string.prefs_key_text_size, s.textSize) { p.getInt(it, 0) }
        s.backgroundColor = read(R.string.prefs_key_background_color, s.backgroundColor) { p.getInt(it, 0) }
        s.isShowLabel = read(R.string.prefs_key_show_text, s.isShowLabel) { p.getBoolean(it, false) }
        s.visibility = read(R.string.prefs_key_transparency, s.visibility) { p.getInt(it, 0) }
        s.cornerRadius = read(R.string.prefs_key_corner_radius, s.cornerRadius) { p.getInt(it, 0) }
        s.strokeWidth = read(R.string.prefs_key_stroke_width, s.strokeWidth) { p.getInt(it, 0) }
        s.strokeColor = read(R.string.prefs_key_stroke_color, s.strokeColor) { p.getInt(it, 0) }
        s.iconColor = read(R.string.prefs_key_icon_color, s.iconColor) { p.getInt(it, 0) }
        s.iconSize = read(R.string.prefs_key_icon_size, s.iconSize) { p.getInt(it, 0) }
        s.matchPalette = read(R.string.prefs_key_match_palette, s.matchPalette) { p.getBoolean(it, false) }
        s.textStrokeColor = read(R.string.prefs_key_text_stroke_color, s.textStrokeColor) { p.getInt(it, 0) }
        s.textStrokeWidth = read(R.string.prefs_key_text_stroke_width, s.textStrokeWidth) { p.getInt(it, 0) }
        s.isDigitalFont = read(R.string.prefs_key_time_font, s.isDigitalFont) { p.getBoolean(it, false) }
        // The switch value maps back to the clock format: on gives 1, off gives 0.
        s.format = read(R.string.prefs_key_hours_format, s.format) { if (p.getBoolean(it, true)) 1 else 0 }
        s.showNotifications = read(R.string.prefs_key_app_overlay_notification, s.showNotifications) { p.getBoolean(it, false) }
        s.clearNotifications = read(R.string.prefs_key_app_overlay_clear_notification, s.clearNotifications) { p.getBoolean(it, false) }
        s.notificationTextColor = read(R.string.prefs_key_notification_text_color, s.notificationTextColor) { p.getInt(it, 0) }
        s.notificationBgColor = read(R.string.prefs_key_notification_bg_color, s.notificationBgColor) { p.getInt(it, 0) }
        s.isShowIcon = read(R.string.prefs_key_show_icon, s.isShowIcon) { p.getBoolean(it, false) }
        s.browserTabs = read(R.string.prefs_key_browser_tabs, s.browserTabs) { p.getBoolean(it, false) }
        s.saveSession = read(R.string.prefs_key_browser_save_session, s.saveSession) { p.getBoolean(it, false) }
        s.browserLocation = read(R.string.prefs_key_browser_location, s.browserLocation) { p.getBoolean(it, false) }
        s.browserUrl = read(R.string.prefs_key_browser_url, s.browserUrl) { p.getString(it, null) }
        s.showBrowserUrl = read(R.string.prefs_key_browser_show_address, s.showBrowserUrl) { p.getBoolean(it, false) }
        s.browserStartDesk = read(R.string.prefs_key_browser_start_desk, s.browserStartDesk) { p.getBoolean(it, false) }
        s.isFullFullscreen = read(R.string.prefs_key_video_fullscreen, s.isFullFullscreen) { p.getBoolean(it, false) }
        s.browserNavBar = read(R.string.prefs_key_browser_nav_bar, s.browserNavBar) { p.getBoolean(it, false) }
        s.textValue = read(R.string.prefs_key_text_value, s.textValue) { p.getString(it, null) }
        s.clickAction = read(R.string.prefs_key_click_action, s.clickAction) { p.getString(it, null) }
        // The image path is never gated. A missing key returns the current path through the
        // getter's default.
        s.imagePath = p.getString("prefs_image_path", s.imagePath)
    }

    /** The settings OverlaySettingsFragment offers for this type only behind the upgrade. */
    private fun proOnlyKeys(type: Int): Set<Int> {
        // When OverlayUtils.reportProUsage returns true, nothing is gated and every stored value
        // is read back.
        if (OverlayUtils.reportProUsage(this)) return emptySet()
        // These three keys are gated for every overlay type.
        val keys = mutableSetOf(R.string.prefs_key_overlay_animation, R.string.prefs_key_keep_position, R.string.prefs_key_ignore_controls)
        val frame = listOf(R.string.prefs_key_stroke_color, R.string.prefs_key_stroke_width, R.string.prefs_key_corner_radius)
        when {
            // when takes only the first branch that matches. A type matching isSpecialOverlay as
            // well as a later branch gets only the special-overlay keys.
            type == 0 || type == 10 -> keys += frame
            OverlayLabels.isSpecialOverlay(type) -> keys += frame + listOf(R.string.prefs_key_text_stroke_color,
                R.string.prefs_key_text_stroke_width, R.string.prefs_key_click_action)
            type == 11 -> keys += listOf(R.string.prefs_key_browser_save_session, R.string.prefs_key_browser_nav_bar)
            type == 25 || type == 26 || type == 27 -> keys += listOf(R.string.prefs_key_icon_size, R.string.prefs_key_icon_color)
            type == 36 -> keys += listOf(R.string.prefs_key_match_palette, R.string.prefs_key_icon_color)
            type == 1 || type == 37 || type == 38 -> keys += R.string.prefs_key_time_font
        }
        // This check sits outside when, so type 35 gets its keys even if a branch above also
        // matched. With no overlap it ends up with 10 gated keys: the base 3, the frame 3 and
        // these 4; the set removes any duplicates.
        if (type == 35) {
            keys += frame + listOf(R.string.prefs_key_text_stroke_color, R.string.prefs_key_text_stroke_width,
                R.string.prefs_key_click_action, R.string.prefs_key_transparency)
        }
        return keys
    }

    /**
     * Turns a string resource into the store key shared by writeToStore, readFromStore and the
     * settings screen.
     */
    private fun key(resId: Int): String = getString(resId)

    companion object {
        // Extra under which returnOverlay puts the overlay's registry key in the result intent.
        const val RESULT_KEY = "PreferencesActivity_EXTRA_OVERLAY_DATA"
        // Bundle key for the overlay saved across recreation.
        private const val OVERLAY_STATE = "PreferencesActivity_overlay"

        /**
         * The global minimizer: a type 104 overlay of no profile (-1), with the icon picked on its
         * settings screen, or the app icon when none is stored.
         */
        @JvmStatic
        fun buildGlobalMinimizerSettings(): OverlaySettings {
            val context = a4_2.f()
            val settings = OverlaySettings(104)
            settings.profileId = -1
            // 56 is converted to pixels once, and all four sizes are set to it, giving a square in
            // both portrait and landscape.
            settings.width = OverlayUtils.toPixels(context, 56)
            settings.height = settings.width
            settings.widthLand = settings.width
            settings.heightLand = settings.width
            val iconUri = OverlayPreferences.getGlobalMinimizerIcon()
            if (iconUri != null) {
                try {
                    // The stored string is parsed as a Uri and decoded through
                    // OverlayUtils.decodeSampledBitmap.
                    settings.icon = BitmapDrawable(context.resources, OverlayUtils.decodeSampledBitmap(context, Uri.parse(iconUri)))
                } catch (e: Exception) {
                    // A failure is logged and the icon is left unset, so the settings are still
                    // returned.
                    AppLogger.error("PreferencesActivity", "Global minimizer icon not readable", e)
                }
            }
            return settings
        }
    }
}
