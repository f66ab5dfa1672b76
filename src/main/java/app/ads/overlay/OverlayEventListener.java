package app.ads.overlay;

/**
 * Defines callbacks for overlay events.
 */
public interface OverlayEventListener {
    void onOverlayShown();

    void onDismissed();

    void onClosed();

    /**
     * This is the only callback with an argument; the others carry no data.
     */
    void onStateChanged(int state);

    void onResume();

    void onPause();
}
