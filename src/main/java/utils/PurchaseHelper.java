package utils;

import app.model.item.BillingUpgradeManager;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.internal.ads.gq;

/**
 * The name the restore-purchase setting (PreferenceActionListener) uses for BillingUpgradeManager:
 * the statics are that class's.
 */
public final class PurchaseHelper extends BillingUpgradeManager {
    public static final PurchaseHelper instance = new PurchaseHelper();

    /**
     * State 1 verifies the owned purchase, as onPurchaseStateChanged(1) does, once the connector
     * has asked the store again: a purchase made since the start is then among them.
     */
    public void verifyPurchases(int state) {
        if (billingConnector != null) {
            ((BillingClient) billingConnector.h).queryPurchases();
        }
        // Posted after the query's answer, which the connector hands on through the main thread.
        gq.d().post(() -> onPurchaseStateChanged(state));
    }
}
