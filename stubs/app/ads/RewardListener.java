package app.ads;

import com.google.android.gms.internal.ads.mj;

/**
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener as the app names it, written from its
 * implementer BillingUpgradeManager.
 */
public interface RewardListener {
    void onUserEarnedReward(mj rewardItem);
}
