/*
 * Answers a launcher's create-shortcut request with a shortcut that starts ShortcutLaunchActivity
 * with the close-all-profiles action; any other action just finishes, leaving the default canceled
 * result.
 */
package com.ixvinix.overlay.activity.shortcut

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle

import app.analytics.AnalyticsLogger

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.BaseActivity

class ShortcutCreateServiceActivity : BaseActivity() {
    private var icon: BitmapDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check intent action
        if (intent?.action == Intent.ACTION_CREATE_SHORTCUT) {
            // Log analytics
            AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "system launcher shortcut sidebar create")

            // The cast requires app_icon to be a bitmap drawable; other drawable types throw here.
            icon = resources.getDrawable(R.drawable.app_icon) as BitmapDrawable

            val activityIntent = Intent(this, ShortcutLaunchActivity::class.java)
            activityIntent.action = "com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_CLOSE_ALL_PROFILES"
            // NEW_TASK lets the launcher start the activity, and CLEAR_TOP clears activities above
            // an existing instance in its task.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            val intent = Intent().apply {
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, activityIntent)
                putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.service))
                putExtra(Intent.EXTRA_SHORTCUT_ICON, icon?.bitmap)
            }

            // The launcher builds the shortcut from these extras, so the result has to be set
            // before finish.
            setResult(RESULT_OK, intent)
            finish()
        } else {
            finish()
        }
    }
}
