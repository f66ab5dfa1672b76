package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's subscription offer, written from its caller (BillingUpgradeManager
 * reads b, the offer token).
 */
public final class ProductDetails$SubscriptionOfferDetails {
    public final String b;

    public ProductDetails$SubscriptionOfferDetails(String offerToken) {
        this.b = offerToken;
    }
}
