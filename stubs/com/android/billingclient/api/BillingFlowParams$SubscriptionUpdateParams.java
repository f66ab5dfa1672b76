package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's SubscriptionUpdateParams, written from its caller
 * (BillingUpgradeManager builds an empty one).
 */
public final class BillingFlowParams$SubscriptionUpdateParams {
    public BillingFlowParams$SubscriptionUpdateParams(int unused) {
    }
}
