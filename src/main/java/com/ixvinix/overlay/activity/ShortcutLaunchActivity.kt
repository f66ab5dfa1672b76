/*
 * Runs without a screen, turning shortcut, tile, assist and scheduled triggers into requests to
 * the overlay service or sidebar, then finishing at once. Intents with extras are sorted by action
 * into home profile, weekly event or launcher shortcut launches. Intents without extras can only
 * toggle the overlays or the sidebar. Profile launches go through launchProfile, which broadcasts
 * to a running OverlayService or starts it.
 */
package com.ixvinix.overlay.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.ixvinix.overlay.LogTagHelper
import com.ixvinix.overlay.tools.Analytics
import com.ixvinix.overlay.tools.Logger
import com.ixvinix.overlay.model.repository.ProfileRepository
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.service.OverlayService
import com.ixvinix.overlay.service.SidebarService

/**
 * Handles shortcut, tile and home button triggers: launches profiles and
 * toggles the overlay service or the sidebar.
 */
class ShortcutLaunchActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent?.extras
        val action = intent?.action
        // A toggle action is only recognised when the intent has no extras at all; with extras it
        // falls into the launcher shortcut branch below.
        if (extras != null) {
            when {
                action == ACTION_LAUNCH_HOME_PROFILE -> {
                    // getInt returns 0 when the extra is missing, so only an explicit -1 is
                    // filtered out here.
                    val id = extras.getInt(ShortcutCreateActivity.EXTRA_PROFILE_ID)
                    if (id != -1) {
                        Analytics.getInstance().track("service usage", "trigger run home button")
                        launchProfile(id, 2)
                    }
                }
                "com.ixvinix.overlay.ACTION_LAUNCH_DAY_EVENT_PROFILE" == action -> {
                    Logger.log(LogTagHelper.getTag(this), "Triggering weekly event profile")
                    val profileId = extras.getInt(ShortcutCreateActivity.EXTRA_PROFILE_ID)
                    val id = extras.getInt(ShortcutCreateActivity.EXTRA_PROFILE_ACTION, -1)
                    val profile = ProfileRepository.getProfile(profileId)
                    if (profile != null) {
                        val attachedProfiles = profile.attachedProfiles
                        // The action extra becomes a flag: a missing extra (-1) or any non-zero
                        // value gives true, and only 0 gives false. The runnable runs 500 ms later
                        // on this thread's looper, after finish below has been called.
                        Handler().postDelayed(DelayedWeeklyEventRunnable(this, id != 0, attachedProfiles), 500)
                    }
                }
                else -> {
                    // getString yields null when the extra was stored as another type, so an Int
                    // id fails the check below.
                    val shortcutId = extras.getString(ShortcutCreateActivity.EXTRA_PROFILE_ID)
                    val shortcutAction = extras.getInt(ShortcutCreateActivity.EXTRA_PROFILE_ACTION, -1)
                    Logger.log("ShortcutCreateActivity", "Shortcut profile requested, id: $shortcutId")
                    if (!shortcutId.isNullOrEmpty() && shortcutAction != -1) {
                        var numericProfileId = -1
                        try {
                            // A non-numeric id such as "abc" leaves -1, which launchProfile
                            // ignores, though the analytics event is still tracked.
                            numericProfileId = Integer.valueOf(shortcutId)
                        } catch (e: Exception) {
                            Logger.error("ShortcutCreateActivity", "error formatting to int", e)
                        }
                        launchProfile(numericProfileId, shortcutAction)
                        Analytics.getInstance().track("service usage", "trigger run launcher")
                    }
                }
            }
        } else if (action == ACTION_TOGGLE_OVERLAYS_SERVICE) {
            Analytics.getInstance().track("service usage", "system tile service trigger")
            if (OverlayUtils.isOverlayServiceRunning(this)) {
                OverlayUtils.stopOverlays(this)
            } else {
                OverlayUtils.startOverlays(this)
            }
        } else if (ACTION_TOGGLE_SIDEBAR == action) {
            Analytics.getInstance().track("service usage", "system launcher shortcut sidebar trigger")
            // A stopped sidebar is started and then handled again after 500 ms; a running but
            // hidden one is toggled by broadcast; a visible one is left as is.
            if (!OverlayUtils.isServiceRunning(this, SidebarService::class.java)) {
                OverlayUtils.startSidebar(this)
                Handler().postDelayed(DelayedSidebarStartRunnable(this), 500)
            } else if (!SidebarService.isSidebarVisible()) {
                sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_TOGGLE_SIDEBAR"))
            }
        }
        // Every path ends here, so the activity never stays on screen.
        finish()
    }

    private fun launchProfile(profileId: Int, action: Int) {
        if (profileId == -1) {
            return
        }

        // A running service gets the request as a broadcast; otherwise the service is started with
        // command 2 and the same two extras.
        if (OverlayUtils.isOverlayServiceRunning(this)) {
            val intent = Intent(OverlayService.LAUNCH_PROFILE_ACTION)
            intent.putExtra(OverlayService.EXTRA_PROFILE_ID, profileId)
            intent.putExtra(OverlayService.EXTRA_ACTION, action)
            sendBroadcast(intent)
        } else {
            val intent = Intent(this, OverlayService::class.java)
            intent.putExtra(OverlayService.EXTRA_COMMAND, 2)
            intent.putExtra(OverlayService.EXTRA_PROFILE_ID, profileId)
            intent.putExtra(OverlayService.EXTRA_ACTION, action)
            OverlayUtils.startService(this, intent)
        }
    }

    companion object {
        const val ACTION_LAUNCH_HOME_PROFILE = "com.ixvinix.overlay.LAUNCH_HOME_PROFILE"
        const val ACTION_TOGGLE_OVERLAYS_SERVICE = "com.ixvinix.overlay.activity.ShortcutLaunchActivity.ACTION_TOGGLE_OVERLAYS_SERVICE"
        /**
         * Must equal SidebarShortcutCreateActivity.ACTION_TOGGLE_SIDEBAR, which its shortcuts
         * carry as their action.
         */
        private const val ACTION_TOGGLE_SIDEBAR = "com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_TOGGLE_SIDEBAR"
    }
}
