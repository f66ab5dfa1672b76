package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ProductDetailsParams.Builder, written from its caller
 * (BillingUpgradeManager fills a, the product, and b, the offer token).
 */
public final class BillingFlowParams$ProductDetailsParams$Builder {
    public ProductDetails a;
    public String b;

    public BillingFlowParams$ProductDetailsParams$Builder(int unused) {
    }
}
