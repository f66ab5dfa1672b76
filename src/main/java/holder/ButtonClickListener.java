package holder;

import android.view.View;

import com.ixvinix.overlay.view.OverlayHolder;

/**
 * The drag-area menu buttons of an {@link OverlayHolder}: 0 minimize, 1 close, 2 fullscreen. Each
 * hands the click to the holder's listener.
 */
public final class ButtonClickListener implements View.OnClickListener {
	public final OverlayHolder holder;
	public final int kind;

	public ButtonClickListener(OverlayHolder holder, int kind) {
		this.holder = holder;
		this.kind = kind;
	}

	@Override
	public final void onClick(View v) {
		if (holder.callback == null) return;
		if (kind == 0) holder.callback.onMinimizeEvent(holder);
		else if (kind == 1) holder.callback.onCloseEvent(holder);
		else holder.callback.onDoubleClickEvent(holder);
	}
}
