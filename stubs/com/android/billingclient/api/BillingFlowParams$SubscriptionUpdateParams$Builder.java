package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's SubscriptionUpdateParams.Builder, written from its caller
 * (BillingUpgradeManager sets a, "no old purchase needed").
 */
public final class BillingFlowParams$SubscriptionUpdateParams$Builder {
    public boolean a;

    public BillingFlowParams$SubscriptionUpdateParams$Builder(int unused) {
    }
}
