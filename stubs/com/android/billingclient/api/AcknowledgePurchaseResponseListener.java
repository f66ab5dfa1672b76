package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseResponseListener, written from its caller
 * (MultiActionHandler.c).
 */
public interface AcknowledgePurchaseResponseListener {
    void c(BillingResult billingResult);
}
