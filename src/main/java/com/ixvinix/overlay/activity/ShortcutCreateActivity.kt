/*
 * Lets the user pick a profile to attach to a launcher shortcut, the assist (home button) trigger,
 * a tile or a dynamic app shortcut, depending on the intent action. onCreate fills a list with the
 * profiles and installs a click listener that matches the action. The companion helpers expose the
 * private profile list and icon to other code and build the launcher shortcut result. setIcon must
 * run before createShortcut, which reads the icon with a non-null assertion.
 */
package com.ixvinix.overlay.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.BaseAdapter
import android.widget.ListView
import com.ixvinix.overlay.R
import com.ixvinix.overlay.prefs.AppSettings
import com.ixvinix.overlay.tools.Analytics
import com.ixvinix.overlay.model.adapter.ProfileListAdapter
import com.ixvinix.overlay.model.repository.ProfileRepository
import com.ixvinix.overlay.model.dto.Profile
import app.overlay.tasks.OverlayUtils

class ShortcutCreateActivity : BaseActivity() {

    private var icon: BitmapDrawable? = null
    private lateinit var profiles: ArrayList<Profile>
    private lateinit var listView: ListView
    private lateinit var adapter: BaseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the layout inflated below and the action
        // bar use it.
        setTheme(OverlayUtils.getThemeResId())
        super.onCreate(savedInstanceState)

        val action = intent?.action

        setContentView(R.layout.choose_profile_activity)
        supportActionBar?.title = getString(R.string.choose_profile)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Kept in a field so the companion getProfiles can hand out the same list that backs the
        // adapter.
        profiles = ProfileRepository.getProfiles(0)
        listView = findViewById(R.id.choose_profile_activity_listview) as ListView
        adapter = ProfileListAdapter(this, profiles)
        listView.adapter = adapter

        // Each recognised action gets its own click listener over the same list; any other action
        // closes the screen without a result.
        when {
            action == Intent.ACTION_CREATE_SHORTCUT -> {
                Analytics.getInstance().track("trigger creation", "system launcher shortcut select")
                listView.onItemClickListener = LauncherShortcutClickListener(this)
            }
            action == Intent.ACTION_ASSIST -> {
                // Launch the profile stored in the settings directly if it still exists
                val lastProfileId = AppSettings.getLastProfileId()
                // A stored id of -1 skips the direct launch and falls through to the chooser.
                if (lastProfileId != -1) {
                    val profile = ProfileRepository.getProfile(lastProfileId)
                    if (profile != null) {
                        // Profile exist, launch it
                        val shortcutLaunchIntent = Intent(this, ShortcutLaunchActivity::class.java)
                        shortcutLaunchIntent.action = ShortcutLaunchActivity.ACTION_LAUNCH_HOME_PROFILE
                        // Stored as an Int here, which ShortcutLaunchActivity reads with getInt
                        // under ACTION_LAUNCH_HOME_PROFILE.
                        shortcutLaunchIntent.putExtra(EXTRA_PROFILE_ID, lastProfileId)
                        startActivity(shortcutLaunchIntent)
                        finish()
                        // Returning stops onCreate from installing a listener on a screen that is
                        // already finishing.
                        return
                    }
                }
                Analytics.getInstance().track("trigger creation", "system home button select")
                listView.onItemClickListener = HomeButtonClickListener(this)
            }
            action == ACTION_TILE_TRIGGER -> {
                Analytics.getInstance().track("trigger creation", "system tile select")
                listView.onItemClickListener = TileClickListener(this)
            }
            action == ACTION_APP_SHORTCUT -> {
                Analytics.getInstance().track("trigger creation", "system dynamic shortcut select")
                listView.onItemClickListener = DynamicShortcutClickListener(this)
            }
            else -> finish()
        }
    }

    /**
     * The up arrow enabled in onCreate closes the chooser; other items go to the base class.
     */
    public override fun onOptionsItemSelected(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
    }

    companion object {
        /**
         * Carries the profile id as an Int on the home button path but as a String on launcher
         * shortcuts, so each reader has to use the type its sender wrote.
         */
        const val EXTRA_PROFILE_ID = "com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID"
        const val EXTRA_PROFILE_ACTION = "com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION"
        const val ACTION_TILE_TRIGGER = "com.ixvinix.overlay.activity.ShortcutCreateActivity.ACTION_TILE_TRIGGER"
        const val ACTION_APP_SHORTCUT = "com.ixvinix.overlay.activity.ShortcutCreateActivity.ACTION_APP_SHORTCUT"

        internal fun getProfiles(activity: ShortcutCreateActivity): ArrayList<Profile> {
            return activity.profiles
        }

        internal fun setIcon(activity: ShortcutCreateActivity, drawable: BitmapDrawable) {
            activity.icon = drawable
        }

        /**
         * Builds the result for a launcher that sent ACTION_CREATE_SHORTCUT: the shortcut extras
         * wrap an intent for ShortcutLaunchActivity holding the id string and action, and the
         * activity then finishes with RESULT_OK. For example, id "7" and action 3 give a shortcut
         * whose launch parses "7" back to 7 and launches profile 7 with action 3.
         */
        internal fun createShortcut(activity: ShortcutCreateActivity, action: Int,
                                    shortcutIdString: String, profileName: String) {
            Analytics.getInstance().track("trigger creation", "system launcher shortcut create")
            val shortcutIntent = Intent(activity, ShortcutLaunchActivity::class.java)
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            shortcutIntent.putExtra(EXTRA_PROFILE_ID, shortcutIdString)
            shortcutIntent.putExtra(EXTRA_PROFILE_ACTION, action)
            val intent = Intent()
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, profileName)
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, activity.icon!!.bitmap)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
