/*
 * Delivers a scheduled weekly event to the overlay service, but only while no activity of the app
 * is started. If the service is already running, the event is sent as an action intent; otherwise
 * an explicit intent starts the service. Both intents carry start type 4, the exit-task flag and
 * the profiles map given at construction.
 */
package app.overlay.shortcut;

import android.content.Intent;

import app.analytics.AppLogger;
import billing.ActivityTracker;
import app.notifications.OverlayManager;

import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.bumptech.glide.e_2;

import java.util.HashMap;

/**
 * Weekly event launch task
 */
public final class ShortcutLaunchTask implements Runnable {
	public final ShortcutLaunchActivity activity;
	public final boolean flag;
	public final HashMap extras;

	public ShortcutLaunchTask(ShortcutLaunchActivity activity, boolean flag, HashMap extras) {
		this.activity = activity;
		this.flag = flag;
		this.extras = extras;
	}

	@Override
	public final void run() {
		// A started count above zero means an activity is in the foreground, and in that case the
		// event is skipped and only logged.
		final boolean isRunning = ActivityTracker.startedCount > 0;
		final AppLogger logger = AppLogger.instance;
		final ShortcutLaunchActivity activity = this.activity;
		final String simpleName = e_2.F(activity);
		if (!isRunning) {
			logger.info(simpleName, "App not running, triggering successfully");
			final OverlayManager shared = OverlayManager.SHARED;
			// A running service receives the event through an action intent, so it is not started
			// a second time.
			if (OverlayManager.isOverlayServiceRunning(activity)) {
				final Intent startOverlayIntent = new Intent(OverlayService.ACTION_EVENT_PROFILE_CHANGED);
				startOverlayIntent.putExtra(OverlayService.START_TYPE, 4);
				startOverlayIntent.putExtra(OverlayService.EXTRA_EVENT_EXIT_TASK, flag);
				startOverlayIntent.putExtra(OverlayService.EXTRA_EVENT_PROFILES_MAP, extras);
				e_2.w(activity, startOverlayIntent);
			} else {
				// A stopped service is started with an explicit component intent, and the shared
				// manager's start method is used for this.
				final Intent startServiceIntent = new Intent(activity, OverlayService.class);
				startServiceIntent.putExtra(OverlayService.START_TYPE, 4);
				startServiceIntent.putExtra(OverlayService.EXTRA_EVENT_EXIT_TASK, flag);
				startServiceIntent.putExtra(OverlayService.EXTRA_EVENT_PROFILES_MAP, extras);
				shared.startServiceSafely(startServiceIntent);
			}
		} else {
			logger.info(simpleName, "App is running, can't trigger weekly event");
		}
	}
}
