package app.overlay.bridge;

import element.OverlayBase;

/**
 * Subclass of {@link OverlayBase} that declares no methods or fields of its own.
 *
 * @see OverlayMarkerOne
 * @see OverlayMarkerTwo
 * @see OverlayMarkerFour
 * @see OverlayMarkerFive
 */
public final class OverlayMarkerThree extends OverlayBase {
}
