package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for Play Billing's ProductDetails, written from its callers (BillingUpgradeManager):
 * b the product JSON, c the product id, d the product type, h the subscription offers.
 */
public final class ProductDetails {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final List h;
    public final ProductDetails$OneTimePurchaseOfferDetails offer;

    public ProductDetails(JSONObject json, String productId, String productType, List offers,
            ProductDetails$OneTimePurchaseOfferDetails offer) {
        this.b = json;
        this.c = productId;
        this.d = productType;
        this.h = offers;
        this.offer = offer;
    }

    /** The one-time purchase offer, or null for a subscription. */
    public ProductDetails$OneTimePurchaseOfferDetails a() {
        return offer;
    }
}
