package element;

/** Common base of the marker classes in app.overlay.bridge, which add nothing of their own. */
public abstract class OverlayBase {
}
