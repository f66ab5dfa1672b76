package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (not served by any registry), written from its
 * callers (the connector gq and BillingUpgradeManager). It talks to no store and answers unpaid:
 * the connection succeeds, each queried product is listed (id, type and package only, no price),
 * no purchase is owned, and a purchase flow ends with ITEM_UNAVAILABLE. Only a test's own call to
 * setTestPurchases records owned products; a flow for a product so recorded completes.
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
    private final String packageName;
    private boolean ready;

    public BillingClient(Context context, Listener listener) {
        this.listener = listener;
        this.packageName = context.getPackageName();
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

    /** Lists each queried id as a one-time product of this package; no store gives a price. */
    public void queryProductDetails(List<String> productIds) {
        List<ProductDetails> products = new ArrayList<>();
        for (String id : productIds) {
            JSONObject json = new JSONObject();
            try {
                json.put("productId", id).put("type", "inapp").put("packageName", packageName);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            products.add(new ProductDetails(json, id, "inapp", null,
                    new ProductDetails$OneTimePurchaseOfferDetails(id)));
        }
        main.post(() -> listener.onProductsQueried(new BillingResult(OK, ""), products));
    }

    public void queryPurchases() {
        List<String> owned = new ArrayList<>(testPurchases);
        main.post(() -> listener.onPurchasesQueried(new BillingResult(OK, ""), owned));
    }

    /**
     * launchBillingFlow: nothing can be bought here, so the flow ends with ITEM_UNAVAILABLE, unless
     * a test has recorded each product of the flow as purchased.
     */
    public BillingResult d(Activity activity, BillingFlowParams params) {
        List<String> bought = new ArrayList<>();
        for (Object item : params.c) {
            bought.add(((BillingFlowParams$ProductDetailsParams) item).a.c);
        }
        BillingResult result = testPurchases.containsAll(bought)
                ? new BillingResult(OK, "")
                : new BillingResult(ITEM_UNAVAILABLE, "No store in this build");
        List<String> owned = result.a == OK ? bought : new ArrayList<>();
        main.post(() -> listener.onPurchasesUpdated(result, owned));
        return result;
    }
}
