/*
 * Handles the plugin "fire setting" broadcast. It validates the nested plugin bundle step by step,
 * and each failed check logs a verbose message and returns without any other effect. A valid
 * message holds a profile id and an optional action joined by "<<<@>>>". Any id other than -1 is
 * passed on: to the overlay service through an intent when the service is running, or by starting
 * the service with that id and action.
 */
package com.ixvinix.overlay.tasker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.notifications.OverlayManager;
import com.ixvinix.overlay.service.OverlayService;
import com.bumptech.glide.e_2;

import java.util.Locale;

/**
 * A {@link BroadcastReceiver} which receives the "fire setting" Intent.
 */
public final class FireReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // An intent with any other action, including a null action, is logged and ignored.
        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())) {
            AppLogger.instance.verbose("FireReceiver", String.format(Locale.US,
                    "Received unexpected Intent action %s", intent.getAction()));
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // reading a key unparcels the bundle; a bundle that cannot be read is cleared
            try {
                extras.containsKey(null);
            } catch (Exception e) {
                extras.clear();
            }
        }
        // The nested bundle is unparcelled separately, so it gets its own read check.
        Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if (bundle != null) {
            try {
                bundle.containsKey(null);
            } catch (Exception e) {
                bundle.clear();
            }
        }
        if (bundle == null) {
            return;
        }
        if (!bundle.containsKey("com.ixvinix.overlay.extra.STRING_MESSAGE")) {
            AppLogger.instance.verbose("Tasker Plugin", "bundle must contain extra "
                    + "com.ixvinix.overlay.extra.STRING_MESSAGE");
            return;
        }

        if (!bundle.containsKey("com.ixvinix.overlay.extra.INT_VERSION_CODE")) {
            AppLogger.instance.verbose("Tasker Plugin", "bundle must contain extra "
                    + "com.ixvinix.overlay.extra.INT_VERSION_CODE");
            return;
        }

        // Exactly the two required keys are allowed, so a bundle with any extra key is rejected,
        // and the log shows the count and the key set.
        if (2 != bundle.keySet().size()) {
            AppLogger.instance.verbose("Tasker Plugin", String.format("bundle must " +
                    "contain 2 keys, but currently " + "contains %d keys: %s", bundle.keySet()
                    .size(), bundle.keySet()));
            return;
        }

        if (TextUtils.isEmpty(bundle.getString("com.ixvinix.overlay.extra.STRING_MESSAGE"))) {
            AppLogger.instance.verbose("Tasker Plugin", "bundle extra com.ixvinix.overlay.extra"
                    + ".STRING_MESSAGE appears to be null or empty.  It must be a " +
                    "non-empty string");
            return;
        }

        // This is a type check: getInt returns the given default when the value is missing or is
        // not an int, so defaults of 0 and 1 differ only in that case. For example, a String
        // stored under the key gives 0 and 1, which do not match, so the bundle is rejected.
        if (bundle.getInt("com.ixvinix.overlay.extra.INT_VERSION_CODE", 0) != bundle.getInt
                ("com.ixvinix.overlay.extra.INT_VERSION_CODE", 1)) {
            AppLogger.instance.verbose("Tasker Plugin", "bundle extra com.ixvinix.overlay.extra"
                    + ".INT_VERSION_CODE appears to be the wrong type.  It must be " +
                    "an int");
            return;
        }

        final String message = bundle.getString("com.ixvinix.overlay.extra.STRING_MESSAGE");
        // For example, "12<<<@>>>3" gives id 12 and action 3. A plain "12" splits to one element
        // and is padded so the action becomes -1. Any parts after the second are ignored.
        String[] profile = message.split("<<<@>>>");
        if (profile.length == 1) {
            profile = new String[]{profile[0], "-1"};
        }
        AppLogger.instance.info("FireReceiver", "Tasker profile requested, id: " + profile[0] +
                " with action: " + profile[1]);

        // Both parts must be decimal integers, because Integer.valueOf throws
        // NumberFormatException otherwise and nothing here catches it.
        final int id = Integer.valueOf(profile[0]);
        final int action = Integer.valueOf(profile[1]);
        // An id of -1 runs nothing and logs no analytics event.
        if (id != -1) {
            AnalyticsLogger.instance.logContentSelected("service usage", -1, "trigger run tasker");
            // When the service is already running, the id and action go in a general
            // profile-changed intent handed to e_2.w. Otherwise the service is started with
            // START_TYPE 0 and the same two extras.
            if (OverlayManager.isOverlayServiceRunning(context)) {
                Intent profileChanged = new Intent(OverlayService
                        .ACTION_TASKER_GENERAL_PROFILE_CHANGED);
                profileChanged.putExtra(OverlayService.EXTRA_PROFILE_ID, id);
                profileChanged.putExtra(OverlayService.EXTRA_PROFILE_ACTION, action);
                e_2.w(context, profileChanged);
            } else {
                Intent startProfile = new Intent(context, OverlayService.class);
                startProfile.putExtra(OverlayService.START_TYPE, 0);
                startProfile.putExtra(OverlayService.EXTRA_PROFILE_ID, id);
                startProfile.putExtra(OverlayService.EXTRA_PROFILE_ACTION, action);
                OverlayManager.SHARED.startServiceSafely(startProfile);
            }
        }
    }
}
