package app.model.item;

/**
 * Holds whether the user earned the rewarded ad's reward (set by
 * BillingUpgradeManager.onUserEarnedReward).
 */
public final class ProStatus {
    public static boolean rewardEarned;

    private ProStatus() {
    }
}
