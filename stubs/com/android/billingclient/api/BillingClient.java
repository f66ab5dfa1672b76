package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (not served by any registry), written from its
 * callers (the connector gq and BillingUpgradeManager). It talks to no store and answers unpaid:
 * the connection succeeds, no product is offered, no purchase is owned, and a purchase flow ends
 * with ITEM_UNAVAILABLE. Only a test's own call to setTestPurchases records owned products.
 */
public final class BillingClient {
    public static final int OK = 0;
    public static final int ITEM_UNAVAILABLE = 4;

    /** Product ids that a test has recorded as owned; empty unless a test sets them. */
    private static List<String> testPurchases = Collections.emptyList();

    /** Receives connection and purchase results on the main thread. */
    public interface Listener {
        void onSetupFinished(BillingResult result);

        void onProductsQueried(BillingResult result, List<ProductDetails> products);

        void onPurchasesQueried(BillingResult result, List<String> ownedProductIds);

        void onPurchasesUpdated(BillingResult result, List<String> ownedProductIds);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private boolean ready;

    public BillingClient(Context context, Listener listener) {
        this.listener = listener;
    }

    /** For tests only: records the given product ids as owned purchases. */
    public static void setTestPurchases(List<String> productIds) {
        testPurchases = productIds == null ? Collections.emptyList() : new ArrayList<>(productIds);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection() {
        ready = true;
        main.post(() -> listener.onSetupFinished(new BillingResult(OK, "")));
    }

    /** No store is reached, so no product details are ever returned. */
    public void queryProductDetails(List<String> productIds) {
        main.post(() -> listener.onProductsQueried(new BillingResult(OK, ""), new ArrayList<>()));
    }

    public void queryPurchases() {
        List<String> owned = new ArrayList<>(testPurchases);
        main.post(() -> listener.onPurchasesQueried(new BillingResult(OK, ""), owned));
    }

    /** launchBillingFlow: nothing can be bought here, so the flow ends with ITEM_UNAVAILABLE. */
    public BillingResult d(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(ITEM_UNAVAILABLE, "No store in this build");
        main.post(() -> listener.onPurchasesUpdated(result, new ArrayList<>()));
        return result;
    }
}
