/*
 * Inflates the one screenshot button and routes its clicks through onClick. It also keeps the
 * latest OverlaySettings so a click can read the hide flag from them. Until applyOverlay has run,
 * the flag is sent as false.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.click.OverlayTaskRunnable;
import app.model.OverlaySettings;
import app.overlay.callbacks.OverlaySettingsConsumer;
import bindings.TakeScreenshotViewBinding;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlayService;

/**
 * Screenshot button overlay (type 27, Android 9+): a tap asks OverlayService to take a screenshot,
 * hiding the overlays first when the overlay's "hide on screenshot" setting is on.
 */
public final class TakeScreenshotView extends BaseMenuView implements OverlaySettingsConsumer {
	public final TakeScreenshotViewBinding binding;
	public OverlaySettings overlay;

	public TakeScreenshotView(Context context) {
		super(context, null);
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.take_screenshot_view, this, false);
		addView(inflate);
		binding = new TakeScreenshotViewBinding(inflate);
		binding.takeScreenshot.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// A click on the view with id overlay_menu_btn goes to BaseMenuView's handler instead and
		// takes no screenshot.
		if (v.getId() == R.id.overlay_menu_btn) {
			super.onClick(v);
			return;
		}
		com.bumptech.glide.e_2.w(getContext(), new Intent(OverlayService.ACTION_TAKE_SCREENSHOT)
				.putExtra(OverlayService.EXTRA_HIDE_ON_SCREENSHOT, overlay != null && overlay.hideOnScreenshot));
	}

	@Override
	public final void applyOverlay(OverlaySettings overlay) {
		this.overlay = overlay;
		// The settings are stored before the styling is posted, so a click that lands before the
		// post runs already sends the right flag.
		post(new OverlayTaskRunnable(21, this, overlay));
	}
}
