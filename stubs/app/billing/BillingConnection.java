package app.billing;

/**
 * Stand-in for Play Billing's connection-lost callback holder, written from its caller
 * OverlayRunnable (task 7): client is the connector that lost its service.
 */
public final class BillingConnection {
    public final Object client;

    public BillingConnection(Object client) {
        this.client = client;
    }
}
