package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's BillingFlowParams.Builder, written from its caller
 * (BillingUpgradeManager): a the product params, b the subscription update builder.
 */
public final class BillingFlowParams$Builder {
    public ArrayList a;
    public BillingFlowParams$SubscriptionUpdateParams$Builder b;

    public BillingFlowParams$Builder(int unused) {
    }
}
