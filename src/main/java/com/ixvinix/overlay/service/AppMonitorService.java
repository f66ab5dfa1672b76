/*
 * Watches accessibility window-state changes and, when the event's package and class name an
 * installed activity, broadcasts that package name to receivers inside this app. Once the service
 * is connected, it also listens for broadcasts whose action ends in one of the ACTIONS names and
 * performs the matching global action. ACTIONS and GLOBAL_ACTIONS are parallel arrays matched by
 * index. The receiver is registered in onServiceConnected and removed in onDestroy, which
 * tolerates it never having been registered.
 */
package com.ixvinix.overlay.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.accessibility.AccessibilityEvent;
import app.analytics.AppLogger;

public class AppMonitorService extends AccessibilityService {
    /**
     * getActivityInfo throws when the component is not an activity, so windows from other classes
     * land in the catch and return false, as do events with a null package or class name.
     */
    private boolean isForActivity(AccessibilityEvent event) {
        try {
            ComponentName cn = new ComponentName(event.getPackageName().toString(),
                    event.getClassName().toString());
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(cn, 0);
            if (activityInfo != null) {
                return true;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logError(AppMonitorService.class.getSimpleName(),
                    "isForActivity Error", e, true);
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        try {
            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                if (isForActivity(event)) {
                    AppLogger.INSTANCE.logInfo("AppMonitorService",
                            "Window Package: " + event.getPackageName() + " is activity");

                    Intent intent = new Intent("com.ixvinix.overlay.model.service.AppMonitorService.WINDOW_STATE_CHANGED_INTENT");
                    // Restricting the broadcast to this package keeps other apps from receiving
                    // the foreground package name.
                    intent.setPackage(getPackageName());
                    intent.putExtra("applicationPackageKey", event.getPackageName());
                    sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logError(AppMonitorService.class.getSimpleName(),
                    "onAccessibilityEvent Error", e, true);
        }
    }

    @Override
    public void onInterrupt() {

    }

    // The navigation-bar, system-actions and screenshot overlays ask for these global actions by
    // broadcast.
    private static final String[] ACTIONS = {"ACTION_BACK", "ACTION_HOME", "ACTION_RECENTS", "ACTION_SCREENSHOT",
            "ACTION_LOCK_SCREEN", "ACTION_NOTIFICATIONS", "ACTION_QUICK_SETTINGS", "ACTION_POWER_MENU"};
    /**
     * Must keep the same order and length as ACTIONS: "ACTION_HOME" sits at index 1, so it selects
     * GLOBAL_ACTION_HOME.
     */
    private static final int[] GLOBAL_ACTIONS = {GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS,
            GLOBAL_ACTION_TAKE_SCREENSHOT, GLOBAL_ACTION_LOCK_SCREEN, GLOBAL_ACTION_NOTIFICATIONS,
            GLOBAL_ACTION_QUICK_SETTINGS, GLOBAL_ACTION_POWER_DIALOG};
    private final android.content.BroadcastReceiver actionReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // Keeps the text after the last dot, so "...AppMonitorService.ACTION_BACK" becomes
            // "ACTION_BACK"; an action with no dot is kept whole.
            String action = intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1);
            // An unknown name gives -1, and nothing is performed.
            int index = java.util.Arrays.asList(ACTIONS).indexOf(action);
            if (index >= 0) performGlobalAction(GLOBAL_ACTIONS[index]);
        }
    };

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        android.content.IntentFilter filter = new android.content.IntentFilter();
        // Uses the same prefix that onReceive strips off.
        for (String name : ACTIONS)
            filter.addAction("com.ixvinix.overlay.model.service.AppMonitorService." + name);
        com.bumptech.glide.e_2.registerReceiverCompat(this, actionReceiver, filter, false);
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
            // never connected
        }
        super.onDestroy();
    }
}
