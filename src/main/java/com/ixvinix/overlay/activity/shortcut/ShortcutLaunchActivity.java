/*
 * Serves as an invisible entry point for launcher shortcuts, quick-settings tiles and scheduled
 * events. onCreate reads the intent's action and extras, takes one branch, then finishes. Profile
 * requests go through triggerProfile, which either notifies a running OverlayService or starts it
 * with the profile in the start intent. The toggle, visibility and close-all actions pass fixed
 * OverlayService or SidebarService intents to e_2.w, or start the service that is not running. Two
 * paths post their work 500 ms later on the main looper, so it runs after finish has been called.
 */
package com.ixvinix.overlay.activity.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;
import com.bumptech.glide.e_2;

import app.analytics.AnalyticsLogger;

import app.analytics.AppLogger;

import app.notifications.OverlayManager;

import app.click.ActionRunnable;

import app.model.AppItem;

import app.overlay.shortcut.ShortcutLaunchTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import repository.OverlayRepository;

public final class ShortcutLaunchActivity extends Activity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * A profileId of -1 means no profile and makes the call a no-op; onCreate relies on this when
     * string parsing fails. profileAction is forwarded unchanged, and the home shortcut always
     * passes 2.
     */
    public final void triggerProfile(final int profileId, final int profileAction) {
        if (profileId != -1) {
            OverlayManager manager = OverlayManager.SHARED;
            if (OverlayManager.isOverlayServiceRunning(this)) {
                // Service already running: hand the profile over by broadcast
                Intent intent = new Intent(OverlayService.BROADCAST_TRIGGER_PROFILE);
                intent.putExtra(OverlayService.EXTRA_PROFILE_ID, profileId);
                intent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, profileAction);
                e_2.w(this, intent);
            } else {
                // When the service is down, the profile goes in the start intent together with
                // command 2, instead of in the trigger intent used when the service is running.
                Intent startServiceIntent = new Intent(this, OverlayService.class);
                startServiceIntent.putExtra(OverlayService.EXTRA_COMMAND, 2);
                startServiceIntent.putExtra(OverlayService.EXTRA_PROFILE_ID, profileId);
                startServiceIntent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, profileAction);
                manager.startServiceSafely(startServiceIntent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = null;
        Intent intent = getIntent();
        // Extras decide the first split: any intent carrying extras is treated as a profile
        // request whatever its action, and only intents without extras reach the toggle actions
        // further down.
        if (intent != null) extras = intent.getExtras();

        Intent actionIntent = getIntent();
        String action = actionIntent != null ? actionIntent.getAction() : null;

        if (extras != null) {
            if (action != null && action.equals("com.ixvinix.overlay.LAUNCH_HOME_PROFILE")) {

                // getInt without a default yields 0 when the key is absent, so a missing id passes
                // the -1 check below and profile 0 is triggered.
                int profileId =
                        extras.getInt("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID");
                if (profileId != -1) {

                    AnalyticsLogger.instance.logContentSelected(
                            "service usage", -1, "trigger run home button");
                    triggerProfile(profileId, 2);
                }

            } else if ("com.ixvinix.overlay.ACTION_LAUNCH_DAY_EVENT_PROFILE".equals(action)) {

                AppLogger logger = AppLogger.instance;
                logger.info(e_2.F(this), "Triggering weekly event profile");
                final int profileId =
                        extras.getInt("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID");
                // A missing action defaults to -1, which still counts as open, because isOpen is
                // false only for exactly 0.
                final int profileAction =
                        extras.getInt("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION",
                                -1);
                // For an unknown id, findProfile returns null and nothing happens. Otherwise the
                // profile's attached-profiles map goes to ShortcutLaunchTask after a 500 ms delay.
                AppItem appToLaunch = OverlayRepository.findProfile(profileId);
                if (appToLaunch != null) {
                    final boolean isOpen = profileAction != 0;
                    final HashMap attachedProfiles = appToLaunch.attachedProfiles;

                    Intrinsics.checkNotNullExpressionValue(attachedProfiles, "getAttachedProfiles(...)");
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new ShortcutLaunchTask(this, isOpen, attachedProfiles),
                            500L);
                }

            } else {
                // Fallback for every other action that carries extras, including a null action;
                // here the id arrives as a string and has to be parsed.
                String id =
                        extras.getString("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID");
                int profileAction =
                        extras.getInt("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION",
                                -1);
                AppLogger logger = AppLogger.instance;
                StringBuilder sb3 = new StringBuilder("Shortcut profile requested, id: ");
                sb3.append(id);
                logger.info("ShortcutCreateActivity", sb3.toString());
                if (!TextUtils.isEmpty(id) && profileAction != -1) {
                    // i starts at -1, so a failed parse such as id "abc" leaves triggerProfile a
                    // no-op while the launcher analytics event is still logged. Id "7" with action
                    // 1 calls triggerProfile(7, 1).
                    int i = -1;
                    try {
                        Intrinsics.checkNotNull(id);
                        i = Integer.valueOf(id);
                        Intrinsics.checkNotNullExpressionValue(i, "valueOf(...)");
                    } catch (Exception ex) {
                        AppLogger logger2 = AppLogger.instance;
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("error formatting to int");
                        logger2.error("ShortcutCreateActivity", sb5.toString(), ex);
                    }

                    triggerProfile(i, profileAction);
                    AnalyticsLogger.instance.logContentSelected(
                            "service usage", -1, "trigger run launcher");
                }
            }
        } else if (action != null && action.equals(
                "com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity.ACTION_TOGGLE_OVERLAYS_SERVICE")) {

            AnalyticsLogger.instance.logContentSelected(
                    "service usage", -1, "system tile service trigger");
            // The tile acts as a toggle: a running service receives the close-all intent,
            // otherwise the service is started.
            if (OverlayManager.isOverlayServiceRunning(this)) {
                e_2.w(
                        this,
                        new Intent(OverlayService.BROADCAST_CLOSE_ALL));
            } else {
                OverlayManager.startOverlayService();
            }
        } else if ("com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_TOGGLE_SIDEBAR".equals(action)) {
            AnalyticsLogger.instance.logContentSelected(
                    "service usage", -1, "system launcher shortcut sidebar trigger");
            OverlayManager manager = OverlayManager.SHARED;
            // Starting the sidebar is followed by an ActionRunnable with code 13 after 500 ms.
            // When the sidebar is already running, the toggle intent is sent only while
            // SidebarService.isLocked is false, so a locked sidebar ignores the shortcut.
            if (!OverlayManager.isServiceRunning(
                    this, SidebarService.class)) {
                manager.startSidebarIfNeeded();
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 13), 500L);
            } else if (!SidebarService.isLocked) {
                e_2.w(
                        this,
                        new Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_TOGGLE_SIDEBAR"));
            }
        } else if (!"com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_CLOSE_ALL_PROFILES".equals(action)) {
            // Only actions other than close-all and the two toggles handled above get here. Of
            // those, only the visibility action has an effect; any other action just finishes.
            if (!"com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity.ACTION_TOGGLE_OVERLAYS_SERVICE".equals(action)) {
                if (action != null && action.equals("com.ixvinix.overlay.activity.ShortcutCreateVisibilityActivity.ACTION_OVERLAYS_VISIBILITY")) {
                    AnalyticsLogger.instance.logContentSelected(
                            "service usage", -1, "system launcher shortcut visibility trigger");
                    e_2.w(
                            this,
                            new Intent(OverlayService.BROADCAST_TOGGLE_VISIBILITY));
                }
            }
        } else {
            // Close-all mirrors the tile toggle: if the overlay service is not running, it is
            // started rather than left stopped.
            AnalyticsLogger.instance.logContentSelected(
                    "service usage", -1, "system launcher shortcut close all");
            if (OverlayManager.isOverlayServiceRunning(this)) {
                e_2.w(
                        this,
                        new Intent(OverlayService.BROADCAST_CLOSE_ALL));
            } else {
                OverlayManager.startOverlayService();
            }
        }
        // finish runs on every path, including after delayed tasks are posted, so the activity
        // closes right after dispatching.
        finish();
    }
}
