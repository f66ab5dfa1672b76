package billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.ads.gq;

import app.model.item.BillingUpgradeManager;
import app.overlay.util.BillingResult2;

/**
 * The billing connector's error hand-off, written from its caller MultiActionHandler:
 * it gives the failed result to the connector's listener.
 */
public final class BillingErrorRunnable implements Runnable {
    public final gq client;
    public final BillingResult result;
    public final int kind;

    public BillingErrorRunnable(gq client, BillingResult result, int kind) {
        this.client = client;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((BillingUpgradeManager) client.i).onPurchaseError(client, new BillingResult2(result.a, result.b, kind));
    }
}
