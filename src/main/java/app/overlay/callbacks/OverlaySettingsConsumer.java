package app.overlay.callbacks;

import app.model.OverlaySettings;

/**
 * A callback that receives overlay settings.
 */
public interface OverlaySettingsConsumer {
    /**
     * Receives the overlay settings to apply. With one method, it can be given as a lambda.
     */
    void applyOverlay(OverlaySettings overlay);

    // The service hands settings over under this name; it is the same call.
    default void applySettings(OverlaySettings overlay) {
        applyOverlay(overlay);
    }
}
