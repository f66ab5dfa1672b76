package app.overlay.bridge;

import element.OverlayBase;

/**
 * Subclass of {@link OverlayBase} that declares no methods or fields of its own.
 *
 * @see OverlayMarkerOne
 * @see OverlayMarkerTwo
 * @see OverlayMarkerThree
 * @see OverlayMarkerFour
 */
public final class OverlayMarkerFive extends OverlayBase {
}
