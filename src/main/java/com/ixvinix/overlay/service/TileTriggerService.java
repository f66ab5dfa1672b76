/*
 * Quick Settings tile that runs one saved profile, whose id is stored through OverlayPreferences,
 * with -1 meaning none is chosen. A click with a valid id asks OverlayService to act on that
 * profile, either by sending an intent while the service runs or by starting the service with the
 * same extras. A missing or stale id opens the shortcut creation activity instead. After listening
 * starts or a click, sendProfileTrigger posts a query for the profile's running state. The
 * receiver registered in onCreate listens for OverlayService.PROFILE_STATE_RESPONSE.
 */
package com.ixvinix.overlay.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.appcompat.app.d0_2;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.shortcut.ShortcutCreateLauncherActivity;
import com.bumptech.glide.e_2;

import app.analytics.AnalyticsLogger;

import app.notifications.OverlayManager;

import repository.OverlayRepository;

import app.overlay.tasks.SerialTask;

import app.overlay.core.OverlayPreferences;

public class TileTriggerService extends TileService {

    /**
     * Created and registered in onCreate for the profile state response action, and unregistered
     * in onDestroy.
     */
    public d0_2 profileReceiver;

    @Override
    public void onStartListening() {
        super.onStartListening();

        Tile tile = getQsTile();
        if (tile != null) {
            Icon icon = Icon.createWithResource(this, R.drawable.tile_overlays);
            tile.setIcon(icon);
            tile.setLabel(getString(R.string.tile_toggle_profile));
            tile.setContentDescription(getString(R.string.tile_toggle_profile));
            // The tile is set inactive on each listen, before the running-state query below is
            // sent.
            tile.setState(Tile.STATE_INACTIVE);
            tile.updateTile();
        }
        sendProfileTrigger();
    }

    @Override
    public void onClick() {
        super.onClick();

        if (OverlayPreferences.getTileProfile() != -1) {
            // An id whose profile no longer exists is reset to -1 before the picker opens, so
            // later clicks go straight to the picker.
            if (OverlayRepository.getProfile(OverlayPreferences.getTileProfile())
                    != null) {
                AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "trigger run tile");
                if (OverlayManager.isOverlayServiceRunning(TileTriggerService.this)) {
                    Intent intent = new Intent(OverlayService.ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED);
                    intent.putExtra(OverlayService.EXTRA_PROFILE_ID, OverlayPreferences.getTileProfile());
                    intent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, 2);
                    e_2.w(getApplicationContext(), intent);
                } else {
                    // The started service gets the same profile id and action 2 as the running one
                    // would, plus START_TYPE 2.
                    Intent intent = new Intent(TileTriggerService.this, OverlayService.class);
                    intent.putExtra(OverlayService.START_TYPE, 2);

                    intent.putExtra(OverlayService.EXTRA_PROFILE_ID, OverlayPreferences.getTileProfile());
                    intent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, 2);
                    OverlayManager.INSTANCE.startServiceSafely(intent);
                }
                // Sends the running-state query again after acting on the profile.
                sendProfileTrigger();
            } else {
                OverlayPreferences.setTileProfile(-1);
                launchShortcutActivity();
            }
        } else {
            launchShortcutActivity();
        }
    }

    public final void sendProfileTrigger() {
        // Does nothing while no profile is chosen. Otherwise it posts a SerialTask holding the
        // query intent for the stored id to the main looper, so it runs after the current callback
        // rather than inside it.
        if (OverlayPreferences.getTileProfile() != -1) {
            Intent intent = new Intent(OverlayService.ACTION_IS_PROFILE_RUNNING);
            intent.putExtra(OverlayService.EXTRA_PROFILE_ID, OverlayPreferences.getTileProfile());
            new Handler(Looper.getMainLooper())
                    .post(new SerialTask(10,
                            this, intent, false));
        }
    }

    public final void launchShortcutActivity() {
        Intent intent = new Intent(getApplicationContext(),
                ShortcutCreateLauncherActivity.class);
        intent.setAction("com.ixvinix.overlay.activity.ShortcutCreateActivity.ACTION_TILE_TRIGGER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 34 the activity is started through startActivityAndCollapse with an immutable
        // PendingIntent. Earlier versions call startActivity, which needs FLAG_ACTIVITY_NEW_TASK
        // when called from a service context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PendingIntent pIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            startActivityAndCollapse(pIntent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        profileReceiver = new d0_2(this,
                10);
        e_2.registerReceiverCompat(this,
                profileReceiver,
                new IntentFilter(OverlayService.PROFILE_STATE_RESPONSE),
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(profileReceiver);
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
        // Removing the tile forgets its profile, so a tile added later starts with no profile and
        // opens the picker when clicked.
        OverlayPreferences.setTileProfile(-1);
    }
}
