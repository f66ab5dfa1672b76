package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's one-time purchase offer, written from its caller
 * (BillingUpgradeManager reads d, the offer token).
 */
public final class ProductDetails$OneTimePurchaseOfferDetails {
    public final String d;

    public ProductDetails$OneTimePurchaseOfferDetails(String offerToken) {
        this.d = offerToken;
    }
}
