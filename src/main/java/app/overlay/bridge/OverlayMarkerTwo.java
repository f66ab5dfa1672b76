package app.overlay.bridge;

import element.OverlayBase;

/**
 * Subclass of {@link OverlayBase} that declares no methods or fields of its own.
 *
 * @see OverlayMarkerOne
 * @see OverlayMarkerThree
 * @see OverlayMarkerFour
 * @see OverlayMarkerFive
 */
public final class OverlayMarkerTwo extends OverlayBase {
}
