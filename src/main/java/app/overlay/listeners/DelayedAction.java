package app.overlay.listeners;

import app.overlay.db2.DatabaseHolder;
import com.ixvinix.overlay.view.OverlayHolder;

/**
 * Work an {@link OverlayHolder} posts or starts later, by kind: 0 the long press (500 ms after the
 * down), 1 the single tap once the double-tap window has passed, 2 and 3 clearing the Room rows of
 * a deleted counter (type 19) or browser (saved session) overlay, off the main thread.
 */
public final class DelayedAction implements Runnable {
	public final OverlayHolder holder;
	public final int kind;

	public DelayedAction(OverlayHolder holder, int kind) {
		this.holder = holder;
		this.kind = kind;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				// A handled long press makes the following release no tap.
				if (holder.pressed && holder.handleLongPressAction()) holder.clickHandled = true;
				return;
			case 1:
				holder.awaitingDoubleTap = false;
				if (holder.callback != null) holder.callback.onSecondaryTap(holder);
				return;
			case 2:
				DatabaseHolder.tallyDao().deleteByOverlayId(holder.overlayData.id);
				return;
			default:
				DatabaseHolder.getDatabase().sessionUrlDao().deleteByOverlayId(holder.overlayData.id);
		}
	}
}
