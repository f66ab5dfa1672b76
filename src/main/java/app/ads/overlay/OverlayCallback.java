package app.ads.overlay;

/**
 * Receives state and visibility changes of an overlay.
 */
public interface OverlayCallback {
    /**
     * Status is a plain int code, and no constants for it are defined here.
     */
    void onStateChanged(int status);
    void onVisibilityChanged(boolean isVisible);
}
