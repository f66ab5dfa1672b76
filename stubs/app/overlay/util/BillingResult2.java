package app.overlay.util;

/**
 * Stand-in for Play Billing's BillingResult as the app's error path reads it, written from its
 * callers (OverlayRunnable, BillingUpgradeManager.onPurchaseError).
 */
public final class BillingResult2 {
    public final int responseCode;
    public final String debugMessage;
    public final int source;

    public BillingResult2(int responseCode, String debugMessage, int source) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.source = source;
    }
}
