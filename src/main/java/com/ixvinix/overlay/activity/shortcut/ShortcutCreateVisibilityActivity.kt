/*
 * Follows the same create-shortcut flow as the sidebar variant, but the shortcut sends
 * ShortcutLaunchActivity the overlays-visibility action and uses the show/hide label; any action
 * other than ACTION_CREATE_SHORTCUT finishes with the default canceled result.
 */
package com.ixvinix.overlay.activity.shortcut

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle

import app.analytics.AnalyticsLogger

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.BaseActivity

class ShortcutCreateVisibilityActivity : BaseActivity() {
    private var icon: BitmapDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent?.action
        when (action) {
            Intent.ACTION_CREATE_SHORTCUT -> {
                AnalyticsLogger.instance.logContentSelected("trigger creation",
                        -1, "system launcher shortcut visibility create")

                // The cast requires app_icon to be a bitmap drawable; any other drawable type
                // throws here.
                icon = resources.getDrawable(R.drawable.app_icon) as BitmapDrawable

                val activityIntent = Intent(this, ShortcutLaunchActivity::class.java)
                activityIntent.action = "com.ixvinix.overlay.activity.ShortcutCreateVisibilityActivity.ACTION_OVERLAYS_VISIBILITY"
                // NEW_TASK lets the launcher start the target, and CLEAR_TOP clears activities
                // above an existing instance in its task.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                val intent = Intent()
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, activityIntent)
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.show_hide))
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon?.bitmap)
                // The result has to be set before finish for the launcher to receive the shortcut
                // extras.
                setResult(RESULT_OK, intent)

                finish()
            }
            else ->
                finish()
        }
    }
}
