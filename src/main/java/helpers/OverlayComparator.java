package helpers;

import java.util.Comparator;

import app.model.OverlaySettings;

/**
 * Orders a profile's overlays before the service (kind 9) or the pro overlay editor (kind 16) adds
 * them: by z-order, lowest first, so later windows stack above earlier ones.
 */
public final class OverlayComparator implements Comparator<OverlaySettings> {
	public final int kind;

	public OverlayComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public final int compare(OverlaySettings a, OverlaySettings b) {
		return Integer.compare(a.zOrder, b.zOrder);
	}
}
