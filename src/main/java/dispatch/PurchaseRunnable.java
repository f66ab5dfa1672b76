package dispatch;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.ads.gq;

import java.util.Collections;

import app.billing.PurchaseRecord;

// Posted by MultiActionHandler once the store confirms a purchase's acknowledgement (kind 3): the
// billing connector then hands the product on as owned, as it does for an updated purchase.
public final class PurchaseRunnable implements Runnable {
    public final int kind;
    public final gq client;
    public final PurchaseRecord record;

    public PurchaseRunnable(int kind, gq client, PurchaseRecord record) {
        this.kind = kind;
        this.client = client;
        this.record = record;
    }

    @Override
    public void run() {
        client.onPurchasesUpdated(new BillingResult(BillingClient.OK, ""), Collections.singletonList(record.productId));
    }
}
