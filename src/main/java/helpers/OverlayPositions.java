package helpers;

import app.model.OverlaySettings;
import app.notifications.OverlayManager;

/** The placement helpers of app.notifications.OverlayManager, under the name the editor uses. */
public final class OverlayPositions {
	public static final OverlayPositions INSTANCE = new OverlayPositions();

	public final void fitToScreen(OverlaySettings d, boolean fittingHeight) {
		OverlayManager.INSTANCE.toBounds(d, fittingHeight);
	}

	public static void centerOffsets(OverlaySettings d) {
		OverlayManager.centerOffsets(d);
	}
}
