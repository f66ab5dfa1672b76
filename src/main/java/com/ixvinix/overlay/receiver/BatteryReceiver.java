package com.ixvinix.overlay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ixvinix.overlay.service.OverlayService;

import app.service.OverlayServiceController;

/**
 * Battery level and charging state for the battery overlays (type 2). OverlayService registers it
 * once; each change is kept here, so new overlays start from it, and handed to the service.
 */
public final class BatteryReceiver extends BroadcastReceiver {
	public int level;
	public boolean charging;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			level = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		} else {
			charging = Intent.ACTION_POWER_CONNECTED.equals(action);
		}
		// The receiver lives as long as the service that registered it
		OverlayService service = OverlayServiceController.running;
		if (service != null) service.updateBatteryOverlay(level, charging);
	}
}
