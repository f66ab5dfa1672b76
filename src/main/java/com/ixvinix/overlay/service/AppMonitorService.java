package com.ixvinix.overlay.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.accessibility.AccessibilityEvent;
import com.ixvinix.overlay.util.AppLogger;

public class AppMonitorService extends AccessibilityService {
    private boolean isForActivity(AccessibilityEvent event) {
        try {
            ComponentName cn = new ComponentName(event.getPackageName().toString(),
                    event.getClassName().toString());
            // Throws when the class is not an activity of that package, such as a dialog window;
            // the catch then logs it and returns false, as it does for a null package or class
            // name.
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

                    Intent intent = new Intent("com.ixvinix.overlay.service.AppMonitorService.WINDOW_STATE_CHANGED_INTENT");
                    // Limits delivery to receivers inside this app, so other apps never get the
                    // foreground package.
                    intent.setPackage(getPackageName());
                    // The value is put as a CharSequence, so receivers must read it as one.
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
}
