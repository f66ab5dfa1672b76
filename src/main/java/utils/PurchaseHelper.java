package utils;

import app.model.item.BillingUpgradeManager;

/**
 * The name the restore-purchase setting (PreferenceActionListener) uses for BillingUpgradeManager:
 * the statics are that class's.
 */
public final class PurchaseHelper extends BillingUpgradeManager {
    public static final PurchaseHelper instance = new PurchaseHelper();

    /** State 1 verifies the owned purchase, as onPurchaseStateChanged(1) does. */
    public void verifyPurchases(int state) {
        onPurchaseStateChanged(state);
    }
}
