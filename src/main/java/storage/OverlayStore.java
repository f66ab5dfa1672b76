package storage;

import android.content.Context;

import app.service.OverlayServiceController;
import com.ixvinix.overlay.view.OverlayHolder;

/** Persists an overlay the service shows, with its current position and size. */
public final class OverlayStore {
	private OverlayStore() {
	}

	public static void saveOverlay(Context context, OverlayHolder holder) {
		if (holder.overlayData != null) OverlayServiceController.saveOverlay(holder.overlayData);
	}
}
