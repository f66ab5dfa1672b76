/*
 * Answers a launcher's ACTION_CREATE_SHORTCUT with a shortcut labelled by the sidebar string and
 * the app icon, whose intent opens ShortcutLaunchActivity with the sidebar toggle action; any
 * other action just closes.
 */
package com.ixvinix.overlay.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import com.ixvinix.overlay.R
import com.ixvinix.overlay.tools.Analytics

class SidebarShortcutCreateActivity : BaseActivity() {

    private var icon: BitmapDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent?.action
        if (action == Intent.ACTION_CREATE_SHORTCUT) {
            Analytics.getInstance().track("trigger creation", "system launcher shortcut sidebar create")
            // The cast requires app_icon to resolve to a bitmap drawable; anything else throws
            // ClassCastException.
            @Suppress("DEPRECATION") icon = resources.getDrawable(R.drawable.app_icon) as BitmapDrawable
            val shortcutIntent = Intent(this, ShortcutLaunchActivity::class.java)
            // No extras are added, which is what lets ShortcutLaunchActivity reach its sidebar
            // toggle branch.
            shortcutIntent.action = ACTION_TOGGLE_SIDEBAR
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val intent = Intent()
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.prefs_sidebar))
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon!!.bitmap)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Matched by string against the private constant of the same name in
         * ShortcutLaunchActivity.
         */
        internal const val ACTION_TOGGLE_SIDEBAR = "com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_TOGGLE_SIDEBAR"
    }
}
