/*
 * Polls for a permission change during onboarding by reposting itself on an OnboardingActivity
 * handler. Code 0 checks overlay permission every 100 ms on mainHandler; any other code rechecks
 * battery optimization every 200 ms on uiHandler. When a check passes, the activity's state is
 * updated, that handler's pending callbacks are cleared and OnboardingActivity is launched again.
 */
package app.overlay.tasks2;

import com.ixvinix.overlay.activity.OnboardingActivity;

import app.overlay.tasks.OverlayUtils;

public final class OnboardingTask implements Runnable {
    /**
     * 0 selects the overlay poll and every other value selects the battery poll, matching the
     * codes OnboardingClickHandler posts.
     */
    public final int action;
    public final OnboardingActivity activity;

    public OnboardingTask(OnboardingActivity onboardingActivity, int i) {
        this.action = i;
        this.activity = onboardingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OnboardingActivity onboardingActivity = activity;
        switch (action) {
            case 0:
                int i = OnboardingActivity.INITIAL_PAGE;
                if (OverlayUtils.hasOverlayPermission(onboardingActivity)) {
                    onboardingActivity.onOverlayPermissionGranted();
                    // Clearing all callbacks and messages on mainHandler stops any further copy of
                    // this poll from running.
                    onboardingActivity.mainHandler.removeCallbacksAndMessages(null);
                    onboardingActivity.launchActivity(OnboardingActivity.class);
                    return;
                }
                onboardingActivity.mainHandler.postDelayed(new OnboardingTask(onboardingActivity, 0), 100L);
                return;
            default:
                int i2 = OnboardingActivity.INITIAL_PAGE;
                // The flag is read right after checkBatteryOptimization. While it stays false the
                // task reposts itself, with no limit on tries.
                onboardingActivity.checkBatteryOptimization();
                if (onboardingActivity.batteryOptimizationIgnored) {
                    onboardingActivity.refreshPermissionState();
                    onboardingActivity.uiHandler.removeCallbacksAndMessages(null);
                    onboardingActivity.launchActivity(OnboardingActivity.class);
                    return;
                }
                onboardingActivity.uiHandler.postDelayed(new OnboardingTask(onboardingActivity, 1), 200L);
                return;
        }
    }
}
