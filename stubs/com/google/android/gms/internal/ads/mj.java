package com.google.android.gms.internal.ads;

/**
 * Stand-in for Google Mobile Ads' RewardItem (shrunk name mj), written from its caller
 * BillingUpgradeManager.onUserEarnedReward.
 */
public final class mj {
    public final String type;
    public final int amount;

    public mj(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
