package app.billing;

import com.android.billingclient.api.ProductDetails;

/**
 * Stand-in for the billing connector's product entry (shrunk name), written from its caller
 * BillingUpgradeManager: details is the queried product.
 */
public final class PurchaseDetailsItem {
    public final ProductDetails details;

    public PurchaseDetailsItem(ProductDetails details) {
        this.details = details;
    }
}
