package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import app.billing.PurchaseDetailsItem;
import app.billing.PurchaseRecord;
import app.model.item.BillingUpgradeManager;
import app.overlay.util.BillingResult2;
import overlay.tasks.OverlayActionTask;

/**
 * The app's Play Billing connector (shrunk name gq), written from its callers (SplashActivity,
 * BillingUpgradeManager, OverlayActionTask, OverlayRunnable, MultiActionHandler).
 * It drives the BillingClient stand-in and hands results to the app's own classes. SerialTask
 * keeps the ads SDK's app-settings record (JSON in i, update time in a) under the same name.
 */
public final class gq implements BillingClient.Listener {
    /** App settings: time of the last update. */
    public long a;
    /** Billing: the listener (BillingUpgradeManager); app settings: the JSON text. */
    public Object i;
    /** The BillingClient. */
    public Object h;
    /** Product ids to query. */
    public List j;
    /** Set by SplashActivity before connecting. */
    public boolean f;
    /** PurchaseDetailsItem of each product the store returned. */
    public final ArrayList d = new ArrayList();
    public final String key;

    public gq(Context context, String key) {
        this.key = key;
        this.h = new BillingClient(context, this);
    }

    public gq(String json, long lastUpdateMs) {
        this.key = null;
        this.i = json;
        this.a = lastUpdateMs;
    }

    /** The main-thread handler results are posted on. */
    public static Handler d() {
        return new Handler(Looper.getMainLooper());
    }

    /** Connects; once connected the products and owned purchases are queried. */
    public void c() {
        ((BillingClient) h).startConnection();
    }

    /**
     * True when productId can be bought now. Otherwise reconnects, or reports ITEM_UNAVAILABLE to
     * the listener, and returns false.
     */
    public boolean b(String productId) {
        BillingClient client = (BillingClient) h;
        if (!client.isReady()) {
            c();
            return false;
        }
        for (Object item : d) {
            if (productId.equals(((PurchaseDetailsItem) item).details.c)) {
                return true;
            }
        }
        ((BillingUpgradeManager) i).onPurchaseError(this,
                new BillingResult2(BillingClient.ITEM_UNAVAILABLE, "Product not available: " + productId, 0));
        return false;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        BillingClient client = (BillingClient) h;
        client.queryProductDetails(j);
        client.queryPurchases();
    }

    @Override
    public void onProductsQueried(BillingResult result, List<ProductDetails> products) {
        d.clear();
        for (ProductDetails details : products) {
            d.add(new PurchaseDetailsItem(details));
        }
    }

    @Override
    public void onPurchasesQueried(BillingResult result, List<String> ownedProductIds) {
        deliver(ownedProductIds);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<String> ownedProductIds) {
        if (result.a != BillingClient.OK) {
            ((BillingUpgradeManager) i).onPurchaseError(this, new BillingResult2(result.a, result.b, 0));
            return;
        }
        deliver(ownedProductIds);
    }

    /** Hands the owned in-app purchases (product type 1) to the app's purchase task. */
    private void deliver(List<String> ownedProductIds) {
        ArrayList records = new ArrayList();
        for (String id : ownedProductIds) {
            records.add(new PurchaseRecord(id));
        }
        new OverlayActionTask(this, 1, records, 3).run();
    }
}
