package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult (not served by any registry), written from its callers:
 * a is the response code, b the debug message.
 */
public class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
