package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.service.quicksettings.Tile;
import android.view.View;

import java.util.List;

import app.overlay.core.OverlayPreferences;
import app.overlay.util.IntentHandlerThread;
import app.service.OverlayServiceController;

import com.bumptech.glide.e_2;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.service.MonitorService;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.OverlaysNotificationListener;
import com.ixvinix.overlay.service.TileTriggerService;
import com.ixvinix.overlay.view.OverlayHolder;

/**
 * One broadcast receiver for several owners; kind says which owner b is and what a broadcast does:
 * 8 the monitor service, 9 the notification listener, 10 the quick-settings tile, 13 the profile
 * overlays screen.
 */
public final class d0_2 extends BroadcastReceiver {
    public final Object b;
    public final int kind;

    public d0_2(Object owner, int kind) {
        this.b = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 8:
                // Screen and refresh broadcasts are handled off the main thread.
                new IntentHandlerThread(this, intent).start();
                break;
            case 9:
                onNotificationRequest((OverlaysNotificationListener) b, intent);
                break;
            case 10:
                onProfileState((TileTriggerService) b, intent);
                break;
            case 13:
                restackOverlays((ProfileOverlaysActivity) b);
                break;
            default:
                break;
        }
    }

    /**
     * Clears one package's notifications when its overlay is clicked, or announces every current
     * notification so a freshly opened profile shows its badges.
     */
    private static void onNotificationRequest(OverlaysNotificationListener listener, Intent intent) {
        String action = intent.getAction();
        StatusBarNotification[] active = listener.getActiveNotifications();
        if (active == null) {
            return;
        }
        if ("com.ixvinix.overlay.service.OverlaysNotificationListener.ACTION_CLEAR_NOTIFICATION_BY_PACKAGE".equals(action)) {
            String packageName = intent.getStringExtra("com.ixvinix.overlay.service.OverlaysNotificationListener.EXTRA_PACKAGE");
            if (packageName == null) {
                return;
            }
            for (StatusBarNotification sbn : active) {
                if (packageName.equals(sbn.getPackageName()) && sbn.isClearable()) {
                    listener.cancelNotification(sbn.getKey());
                }
            }
            if (listener.notificationsByPackage != null) {
                listener.notificationsByPackage.remove(packageName);
            }
        } else if ("com.ixvinix.overlay.service.OverlaysNotificationListener.ACTION_GET_CURRENT_NOTIFICATIONS".equals(action)) {
            if (listener.notificationsByPackage != null) {
                listener.notificationsByPackage.clear();
            }
            for (StatusBarNotification sbn : active) {
                if (sbn.isClearable() && !sbn.isOngoing()) {
                    listener.cacheNotification(sbn);
                    Intent changed = new Intent(OverlayService.ACTION_NOTIFICATION_CHANGED);
                    changed.putExtra(OverlayService.EXTRA_PACKAGE_NAME, sbn.getPackageName());
                    changed.putExtra(OverlayService.EXTRA_NOTIFICATION_ADDED, true);
                    e_2.w(listener.getApplicationContext(), changed);
                }
            }
        }
    }

    /** Shows the tile's profile as running or not, as the overlay service answered. */
    private static void onProfileState(TileTriggerService service, Intent intent) {
        int profileId = intent.getIntExtra(OverlayService.EXTRA_PROFILE_ID, -1);
        Tile tile = service.getQsTile();
        if (tile == null || profileId == -1 || profileId != OverlayPreferences.getTileProfile()) {
            return;
        }
        boolean enabled = intent.getBooleanExtra(OverlayService.EXTRA_STATUS_ENABLED, false);
        tile.setState(enabled ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    /**
     * Stacks the overlays in the order the z-order dialog left its list: the first at the bottom,
     * the last on top. Each is stored as after a drag, so the reopened editor keeps the order.
     */
    private static void restackOverlays(ProfileOverlaysActivity activity) {
        List holders = activity.overlayHolders;
        if (holders == null) {
            return;
        }
        for (Object holder : holders) {
            ((View) holder).bringToFront();
            OverlayServiceController.saveOverlay(((OverlayHolder) holder).overlayData);
        }
        activity.dragLayer.requestLayout();
        activity.dragLayer.invalidate();
    }
}
