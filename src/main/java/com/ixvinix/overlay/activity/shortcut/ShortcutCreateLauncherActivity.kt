/*
 * Shows the profile list as a picker and uses the incoming intent action to decide what picking a
 * profile does. Each recognised action logs an analytics event and installs a
 * ShortcutItemClickListener with its own mode number, and unknown actions close the activity.
 * Before showing the list, ACTION_ASSIST looks up a home profile through the preferences content
 * provider; if one exists, it launches that profile through ShortcutLaunchActivity instead.
 * createShortcut builds the launcher-shortcut result and finishes.
 */
package com.ixvinix.overlay.activity.shortcut

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView

import app.analytics.AnalyticsLogger

import app.list.ItemListAdapter
import app.model.AppItem

import app.overlay.shortcut.ShortcutItemClickListener

import utils.ThemeHelper

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.BaseActivity
import com.google.android.gms.internal.measurement.ContextProvider
import com.google.android.gms.internal.measurement.ViewUtils

import repository.OverlayRepository

class ShortcutCreateLauncherActivity : BaseActivity() {
    /**
     * Only createShortcut reads it; while it is null, the returned shortcut carries a null icon
     * extra.
     */
    @JvmField var icon: BitmapDrawable? = null

    private lateinit var mListView: ListView
    lateinit var profiles: ArrayList<AppItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when the window and action bar are
        // created.
        setTheme(ThemeHelper.getTheme())
        super.onCreate(savedInstanceState)

        val action: String? = intent?.action

        setContentView(R.layout.choose_profile_activity)

        // Show title and back button
        supportActionBar?.apply {
            title = getString(R.string.choose_profile)
            setDisplayHomeAsUpEnabled(true)
        }

        // The cast requires the repository to return an ArrayList; any other list type throws
        // here.
        profiles = OverlayRepository.profiles(0) as ArrayList<AppItem>

        mListView = findViewById(R.id.choose_profile_activity_listview)
        mListView.adapter = ItemListAdapter(this, profiles)
        when (action) {
            Intent.ACTION_CREATE_SHORTCUT -> {
                AnalyticsLogger.instance.logContentSelected("trigger creation",
                        -1, "system launcher shortcut select")
                mListView.onItemClickListener = ShortcutItemClickListener(this, 0)
            }
            Intent.ACTION_ASSIST -> {
                //Query the preferences provider and see whether there's an home profile
                var homeProfileId = -1
                val uri = ViewUtils.buildUri(2, -1, "prefs_home_profile")

                // use closes the cursor after reading; getColumnIndexOrThrow throws if the
                // returned row has no "value" column.
                val cursor = ContextProvider.appContext().contentResolver.query(uri, null, null, null, null, null)

                // With no cursor or no row, homeProfileId stays -1 and the profile list is shown.
                cursor?.use {
                    if (it.moveToFirst()) {
                        val index = it.getColumnIndexOrThrow("value")
                        homeProfileId = it.getInt(index)

                        // Treat -2 as no home profile as well
                        if (homeProfileId == -2 || homeProfileId == -1)
                            homeProfileId = -1
                    }
                }

                // An id whose profile no longer exists in the repository also falls back to the
                // picker.
                if (homeProfileId != -1 && OverlayRepository.profile(homeProfileId) != null) {
                    val launchIntent = Intent(this@ShortcutCreateLauncherActivity, ShortcutLaunchActivity::class.java)
                    // Here the profile id goes in as an Int extra; finish removes the picker so
                    // Back does not return to it.
                    launchIntent.action = "com.ixvinix.overlay.LAUNCH_HOME_PROFILE"
                    launchIntent.putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID", homeProfileId)
                    startActivity(launchIntent)
                    finish()
                } else {
                    AnalyticsLogger.instance.logContentSelected("trigger creation",
                            -1, "system home button select")
                    mListView.onItemClickListener = ShortcutItemClickListener(this, 1)
                }
            }
            "com.ixvinix.overlay.activity.ShortcutCreateActivity.ACTION_TILE_TRIGGER" -> {
                AnalyticsLogger.instance.logContentSelected("trigger creation",
                        -1, "system tile select")
                mListView.onItemClickListener = ShortcutItemClickListener(this, 2)
            }
            "com.ixvinix.overlay.activity.ShortcutCreateActivity.ACTION_APP_SHORTCUT" -> {
                AnalyticsLogger.instance.logContentSelected("trigger creation",
                        -1, "system dynamic shortcut select")
                mListView.onItemClickListener = ShortcutItemClickListener(this, 3)
            }
            else ->
                finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // The up button closes the picker and does not navigate to any parent screen.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * position becomes the action extra and name becomes the shortcut label; the inner intent
     * targets ShortcutLaunchActivity, and the outer one goes back with RESULT_OK to the caller
     * that asked for a result.
     */
    fun createShortcut(id: String?, position: Int, name: String?) {
        AnalyticsLogger.instance.logContentSelected("trigger creation",
                -1, "system launcher shortcut create")
        val activityIntent = Intent(this@ShortcutCreateLauncherActivity, ShortcutLaunchActivity::class.java)
        // NEW_TASK lets the shortcut start from the launcher, and CLEAR_TOP clears any activities
        // above an existing ShortcutLaunchActivity in that task.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activityIntent.putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID", id)
        activityIntent.putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION", position)
        val intent = Intent()
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, activityIntent)
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon?.bitmap)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
