package app.overlay.layout;

import app.model.OverlaySettings;
import app.notifications.OverlayManager;

/** The centering of app.notifications.OverlayManager, under the name the create and clone tasks use. */
public final class OverlayPlacement {
	private OverlayPlacement() {
	}

	public static void centerOffsets(OverlaySettings d) {
		OverlayManager.centerOffsets(d);
	}
}
