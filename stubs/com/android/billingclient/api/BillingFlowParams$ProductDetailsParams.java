package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ProductDetailsParams, written from its caller
 * (BillingUpgradeManager): a the product, b the offer token.
 */
public final class BillingFlowParams$ProductDetailsParams {
    public final ProductDetails a;
    public final String b;

    public BillingFlowParams$ProductDetailsParams(BillingFlowParams$ProductDetailsParams$Builder builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}
