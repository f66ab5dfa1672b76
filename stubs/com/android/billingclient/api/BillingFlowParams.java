package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingFlowParams, written from its caller (BillingUpgradeManager):
 * a "has a package name", b the subscription update, c the product params, d the old purchases.
 */
public final class BillingFlowParams {
    public boolean a;
    public BillingFlowParams$SubscriptionUpdateParams b;
    public List c;
    public ArrayList d;

    public BillingFlowParams(int unused) {
    }
}
