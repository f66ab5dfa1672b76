package billing;

import app.model.item.BillingUpgradeManager;

/**
 * The name SplashActivity and BaseActivity use for BillingUpgradeManager: its statics are that
 * class's, and the instance handed to the connector is one of them.
 */
public final class BillingManager extends BillingUpgradeManager {
}
