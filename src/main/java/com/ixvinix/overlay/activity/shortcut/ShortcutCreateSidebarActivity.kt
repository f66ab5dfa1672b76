/*
 * Returns a launcher shortcut that sends ShortcutLaunchActivity the toggle-sidebar action,
 * labelled with the sidebar string and the app icon; only ACTION_CREATE_SHORTCUT produces a
 * result, and any other action finishes with the default canceled result.
 */
package com.ixvinix.overlay.activity.shortcut

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle

import app.analytics.AnalyticsLogger

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.BaseActivity

class ShortcutCreateSidebarActivity : BaseActivity() {
    private var icon: BitmapDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent?.action
        when (action) {
            Intent.ACTION_CREATE_SHORTCUT -> {
                AnalyticsLogger.instance.logContentSelected("trigger creation",
                        -1, "system launcher shortcut sidebar create")

                // Get app icon
                icon = resources.getDrawable(R.drawable.app_icon) as BitmapDrawable

                // The icon cast above throws unless app_icon is a bitmap drawable; the flags below
                // let the launcher start the target in a new task and clear activities above an
                // existing instance.
                val activityIntent = Intent(this, ShortcutLaunchActivity::class.java)
                activityIntent.action = "com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_TOGGLE_SIDEBAR"
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                val intent = Intent().apply {
                    putExtra(Intent.EXTRA_SHORTCUT_INTENT, activityIntent)
                    putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.prefs_sidebar))
                    putExtra(Intent.EXTRA_SHORTCUT_ICON, icon?.bitmap)
                }
                // setResult has to come before finish so the launcher receives the shortcut
                // extras.
                setResult(RESULT_OK, intent)
                finish()
            }
            else ->
                finish()
        }
    }
}
