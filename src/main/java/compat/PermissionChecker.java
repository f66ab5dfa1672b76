package compat;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Hands the start intent to the service that OverlayServiceConnection has just bound, so that its
 * onStartCommand runs; the connection then moves the service to the foreground.
 */
public final class PermissionChecker {
	private PermissionChecker() {
	}

	public static void handleIntent(Context context, Intent intent) {
		ContextCompat.startForegroundService(context, intent);
	}
}
