package animation;

import android.content.res.Configuration;
import android.view.WindowManager;

import app.model.OverlaySettings;
import app.notifications.OverlayManager;
import app.overlay.tasks.OverlayUtils;
import com.ixvinix.overlay.view.OverlayHolder;

/**
 * Run when an overlay is dropped anywhere but on the close area: the overlay's stored position is
 * constrained to the screen of the current orientation and its window is moved there.
 */
public final class OverlayMoveTask {
	public final OverlayHolder holder;

	public OverlayMoveTask(OverlayHolder holder) {
		this.holder = holder;
	}

	public final void start() {
		OverlaySettings s = holder.overlayData;
		OverlayManager.INSTANCE.toBounds(s, false);
		WindowManager windowManager = OverlayUtils.getWindowManager(holder.getContext());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) holder.getLayoutParams();
		boolean landscape = OverlayUtils.getOrientation(windowManager) == Configuration.ORIENTATION_LANDSCAPE;
		params.x = (int) (landscape ? s.locationXLand : s.locationX);
		params.y = (int) (landscape ? s.locationYLand : s.locationY);
		OverlayUtils.updateViewLayout(windowManager, params, holder);
	}
}
