package app.overlay.bridge;

import element.OverlayBase;

/**
 * Subclass of {@link OverlayBase} that declares no methods or fields of its own.
 *
 * @see OverlayMarkerTwo
 * @see OverlayMarkerThree
 * @see OverlayMarkerFour
 * @see OverlayMarkerFive
 */
public final class OverlayMarkerOne extends OverlayBase {
}
