/*
 * Checked exception for overlay failures, with a message and an optional cause.
 */
package app.ads.overlay;

public final class OverlayException extends Exception {
    public OverlayException(String message) {
        super(message);
    }

    public OverlayException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
