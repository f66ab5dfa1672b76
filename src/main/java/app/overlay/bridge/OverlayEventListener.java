package app.overlay.bridge;

import host.OverlayHost;

/**
 * Callback interface that is handed an {@link OverlayHost}.
 */
public interface OverlayEventListener {

    /**
     * Called with the {@code source} host.
     *
     * @param source the host passed to the listener
     */
    void notify(OverlayHost source);

}
