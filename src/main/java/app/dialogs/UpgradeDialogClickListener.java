/*
 * Handles the upgrade dialog's buttons: mode 0 only logs the dismissal, and any other mode logs
 * the purchase click and then hands the purchase over to BillingUpgradeManager.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixvinix.overlay.activity.MainActivity;

import app.analytics.AnalyticsLogger;
import app.model.item.BillingUpgradeManager;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {

    public final UpgradeToProDialog owner;
    public final int mode;

    public UpgradeDialogClickListener(UpgradeToProDialog owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UpgradeToProDialog inner = this.owner;
        switch (mode) {
            case 0: {
                // Nothing else to do here
                AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade dismiss");
                break;
            }
            default: {
                AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade purchase click");
                // suppressLeaveHint, hostActivity and pendingSku are static fields, and all three
                // are assigned before onPurchaseStateChanged(2) runs, so that call sees the values
                // set here.
                MainActivity.suppressLeaveHint = true;
                BillingUpgradeManager.hostActivity = inner.c0();
                BillingUpgradeManager.pendingSku = inner.sku;
                BillingUpgradeManager.instance.onPurchaseStateChanged(2);
                break;
            }
        }
    }

}
