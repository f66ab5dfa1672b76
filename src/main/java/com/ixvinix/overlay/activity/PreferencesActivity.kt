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
import app.overlay.core.OverlayPreferences
import app.overlay.tasks.OverlayUtils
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

    var overlay: OverlaySettings? = null
    var overlayTypeId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val fragmentId = intent.getIntExtra("preferencesActivityFragmentId", 0)
        if (fragmentId == 1) {
            overlayTypeId = intent.getIntExtra("overlayTypeId", 0)
            overlay = if (savedInstanceState != null) {
                savedInstanceState.getSerializable(OVERLAY_STATE) as OverlaySettings?
            } else {
                intent.getStringExtra("overlayObjectKey")?.let { ObjectRegistry.instance.take<Any>(it) as OverlaySettings? }
            }
        }
        if (savedInstanceState != null) {
            return
        }

        val fragment: Fragment
        val arguments = Bundle()
        when (fragmentId) {
            1 -> {
                overlay?.let { writeToStore(it) }
                fragment = OverlaySettingsFragment()
                arguments.putInt("overlayTypeId", overlayTypeId)
                // The fragment takes the overlay out of the registry; it is the same object kept here.
                arguments.putString("overlayObjectKey", ObjectRegistry.instance.store(overlay))
            }
            2 -> {
                fragment = OverlaysPreferencesFragment()
                arguments.putString("prefScreenKey", getString(R.string.prefs_key_screen_sidebar))
            }
            else -> fragment = MainSettingsFragment()
        }
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    /** A preference naming a fragment opens it here, with the preference's extras. */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        val fragmentName = pref.fragment ?: return false
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentName)
        fragment.arguments = pref.extras
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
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
            overlay?.let { returnOverlay(it) }
        }
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        overlay?.let { outState.putSerializable(OVERLAY_STATE, it) }
    }

    /** With the app in the background (HOME), OverlayRunnable(14) starts the overlay service. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (!MainActivity.suppressLeaveHint) {
            Handler(Looper.getMainLooper()).postDelayed(OverlayRunnable(this, 14), 500)
        }
    }

    /** Export (11) writes the database into the document picked; import (22) reads one in. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MainActivity.suppressLeaveHint = false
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
                    e_2.w(this, Intent("com.ixvinix.overylay.config.Consts.IMPORT_COMPLETE_INTENT"))
                }
                Toast.makeText(this, if (done) "Import complete" else "Import failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun returnOverlay(settings: OverlaySettings) {
        readFromStore(settings)
        val result = Intent().putExtra(RESULT_KEY, ObjectRegistry.instance.store(settings))
        setResult(Activity.RESULT_OK, result)
        AppLogger.info("PreferencesActivity", "Overlay settings saved for type ${settings.type}")
    }

    /** Puts the overlay's values under the keys its settings screen shows. */
    private fun writeToStore(s: OverlaySettings) {
        val orientations = resources.getStringArray(R.array.prefs_orientation_values)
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
     * Reads the screen's values back. Settings that are pro features keep the overlay's own
     * values unless the purchase is recorded: their screens only offer the upgrade.
     */
    private fun readFromStore(s: OverlaySettings) {
        val p = OverlayPreferences.preferences
        val orientations = resources.getStringArray(R.array.prefs_orientation_values)
        s.orientation = orientations.indexOf(p.getString(key(R.string.prefs_key_orientation), orientations[0])).coerceAtLeast(0)
        s.isAlwaysResize = p.getBoolean(key(R.string.prefs_key_always_show_resize), s.isAlwaysResize)
        s.allowMove = p.getBoolean(key(R.string.prefs_key_allow_move), s.allowMove)
        s.movePolicy = p.getString(key(R.string.prefs_key_overlay_move_policy), null)?.toIntOrNull() ?: s.movePolicy
        s.textColor = p.getInt(key(R.string.prefs_key_text_color), s.textColor)
        s.textSize = p.getInt(key(R.string.prefs_key_text_size), s.textSize)
        s.backgroundColor = p.getInt(key(R.string.prefs_key_background_color), s.backgroundColor)
        s.isShowLabel = p.getBoolean(key(R.string.prefs_key_show_text), s.isShowLabel)
        s.showNotifications = p.getBoolean(key(R.string.prefs_key_app_overlay_notification), s.showNotifications)
        s.clearNotifications = p.getBoolean(key(R.string.prefs_key_app_overlay_clear_notification), s.clearNotifications)
        s.notificationTextColor = p.getInt(key(R.string.prefs_key_notification_text_color), s.notificationTextColor)
        s.notificationBgColor = p.getInt(key(R.string.prefs_key_notification_bg_color), s.notificationBgColor)
        s.isShowIcon = p.getBoolean(key(R.string.prefs_key_show_icon), s.isShowIcon)
        s.browserTabs = p.getBoolean(key(R.string.prefs_key_browser_tabs), s.browserTabs)
        s.browserLocation = p.getBoolean(key(R.string.prefs_key_browser_location), s.browserLocation)
        s.browserUrl = p.getString(key(R.string.prefs_key_browser_url), s.browserUrl)
        s.showBrowserUrl = p.getBoolean(key(R.string.prefs_key_browser_show_address), s.showBrowserUrl)
        s.browserStartDesk = p.getBoolean(key(R.string.prefs_key_browser_start_desk), s.browserStartDesk)
        s.isFullFullscreen = p.getBoolean(key(R.string.prefs_key_video_fullscreen), s.isFullFullscreen)
        s.textValue = p.getString(key(R.string.prefs_key_text_value), s.textValue)
        s.clickAction = p.getString(key(R.string.prefs_key_click_action), s.clickAction)
        s.imagePath = p.getString("prefs_image_path", s.imagePath)
        if (!OverlayUtils.reportProUsage(this)) {
            return
        }
        s.keepPosition = p.getBoolean(key(R.string.prefs_key_keep_position), s.keepPosition)
        s.ignoreControls = p.getBoolean(key(R.string.prefs_key_ignore_controls), s.ignoreControls)
        s.overlayAnimation = p.getString(key(R.string.prefs_key_overlay_animation), s.overlayAnimation)
        s.visibility = p.getInt(key(R.string.prefs_key_transparency), s.visibility)
        s.cornerRadius = p.getInt(key(R.string.prefs_key_corner_radius), s.cornerRadius)
        s.strokeWidth = p.getInt(key(R.string.prefs_key_stroke_width), s.strokeWidth)
        s.strokeColor = p.getInt(key(R.string.prefs_key_stroke_color), s.strokeColor)
        s.iconColor = p.getInt(key(R.string.prefs_key_icon_color), s.iconColor)
        s.iconSize = p.getInt(key(R.string.prefs_key_icon_size), s.iconSize)
        s.matchPalette = p.getBoolean(key(R.string.prefs_key_match_palette), s.matchPalette)
        s.textStrokeColor = p.getInt(key(R.string.prefs_key_text_stroke_color), s.textStrokeColor)
        s.textStrokeWidth = p.getInt(key(R.string.prefs_key_text_stroke_width), s.textStrokeWidth)
        s.isDigitalFont = p.getBoolean(key(R.string.prefs_key_time_font), s.isDigitalFont)
        s.saveSession = p.getBoolean(key(R.string.prefs_key_browser_save_session), s.saveSession)
        s.browserNavBar = p.getBoolean(key(R.string.prefs_key_browser_nav_bar), s.browserNavBar)
    }

    private fun key(resId: Int): String = getString(resId)

    companion object {
        const val RESULT_KEY = "PreferencesActivity_EXTRA_OVERLAY_DATA"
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
            settings.width = OverlayUtils.toPixels(context, 56)
            settings.height = settings.width
            settings.widthLand = settings.width
            settings.heightLand = settings.width
            val iconUri = OverlayPreferences.getGlobalMinimizerIcon()
            if (iconUri != null) {
                try {
                    settings.icon = BitmapDrawable(context.resources, OverlayUtils.decodeSampledBitmap(context, Uri.parse(iconUri)))
                } catch (e: Exception) {
                    AppLogger.error("PreferencesActivity", "Global minimizer icon not readable", e)
                }
            }
            return settings
        }
    }
}
