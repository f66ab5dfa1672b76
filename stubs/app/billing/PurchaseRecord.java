package app.billing;

/**
 * Stand-in for Play Billing's Purchase as the app's code reads it (renamed PurchaseRecord by the
 * shrinker), written from its callers: productId is the purchased product.
 */
public final class PurchaseRecord {
    public final String productId;

    public PurchaseRecord(String productId) {
        this.productId = productId;
    }
}
