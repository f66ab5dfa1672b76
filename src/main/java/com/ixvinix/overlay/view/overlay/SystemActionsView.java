package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.click.OverlayTaskRunnable;
import app.model.OverlaySettings;
import app.overlay.callbacks.OverlaySettingsConsumer;
import bindings.SystemActionsViewBinding;

import com.ixvinix.overlay.R;

/**
 * System actions overlay (type 26): lock screen, notifications, quick settings and power menu. Each
 * button asks AppMonitorService (accessibility) for its global action, as the navigation bar does.
 */
public final class SystemActionsView extends BaseMenuView implements OverlaySettingsConsumer {
	public final SystemActionsViewBinding binding;

	public SystemActionsView(Context context) {
		super(context, null);
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.system_actions_view, this, false);
		addView(inflate);
		binding = new SystemActionsViewBinding(inflate);
		binding.systemLock.setOnClickListener(this);
		binding.systemNotifications.setOnClickListener(this);
		binding.systemQuickSettings.setOnClickListener(this);
		binding.systemPowerMenu.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.overlay_menu_btn) {
			super.onClick(v);
			return;
		}
		String action = v == binding.systemLock ? "ACTION_LOCK_SCREEN" : v == binding.systemNotifications
				? "ACTION_NOTIFICATIONS" : v == binding.systemQuickSettings ? "ACTION_QUICK_SETTINGS" : "ACTION_POWER_MENU";
		com.bumptech.glide.e_2.w(getContext(), new Intent("com.ixvinix.overlay.model.service.AppMonitorService." + action));
	}

	@Override
	public final void applyOverlay(OverlaySettings overlay) {
		// Button visibility, colour, size and spacing are applied after the current layout pass
		post(new OverlayTaskRunnable(20, this, overlay));
	}
}
