package tasks;

import com.ixvinix.overlay.view.OverlayHolder;

/**
 * Posted to an overlay's drag area once it is laid out (kind 6): the holder's listener is told, so
 * that the window is resized with the drag area in it. The override flag says whether the overlay
 * carries its own drag-area settings.
 */
public final class PostedAction implements Runnable {
	public final OverlayHolder holder;
	public final boolean dragAreaOverride;
	public final int kind;

	public PostedAction(OverlayHolder holder, boolean dragAreaOverride, int kind) {
		this.holder = holder;
		this.dragAreaOverride = dragAreaOverride;
		this.kind = kind;
	}

	@Override
	public final void run() {
		holder.notifyCallbackUpdate();
	}
}
