/*
 * Click listener for the onboarding screen, chosen by an action code. Code 0 advances the pager
 * one page or finishes onboarding. Code 1 opens the battery optimization settings and starts an
 * OnboardingTask poll on uiHandler. Any other code starts the overlay-permission poll of
 * OnboardingTask on mainHandler and asks contextHelper to request permission.
 */
package app.overlay.tasks2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.OnboardingActivity;

import databinding.OnboardingBinding;

public final class OnboardingClickHandler implements View.OnClickListener {
    public final int action;
    public final OnboardingActivity activity;

    public OnboardingClickHandler(OnboardingActivity onboardingActivity, int i) {
        this.action = i;
        this.activity = onboardingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnboardingActivity onboardingActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = OnboardingActivity.INITIAL_PAGE;
                // Onboarding ends only on page index 1 with both overlayGranted and
                // batteryOptimizationIgnored true; otherwise the pager moves to the next index,
                // for example from 0 to 1.
                if (((ViewPager) onboardingActivity.getBinding().viewPager).getCurrentItem() == 1 && onboardingActivity.overlayGranted && onboardingActivity.batteryOptimizationIgnored) {
                    onboardingActivity.finishOnboarding();
                    return;
                }
                OnboardingBinding binding = onboardingActivity.getBinding();
                int i2 = ((ViewPager) onboardingActivity.getBinding().viewPager).getCurrentItem() + 1;
                ((ViewPager) binding.viewPager).setCurrentItem(i2);
                return;
            case 1:
                try {
                    // The poll is posted first at 200 ms, and the settings screen is opened with
                    // request code 934. If the launch throws, the permission toast is skipped and
                    // the fallback toast is shown instead.
                    onboardingActivity.uiHandler.postDelayed(new OnboardingTask(onboardingActivity, 1), 200L);
                    onboardingActivity.startActivityForResult(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"), 934);
                    Toast.makeText(onboardingActivity, onboardingActivity.getString(R.string.permission_battery_message), 1).show();
                    return;
                } catch (Exception unused) {
                    Toast.makeText(onboardingActivity, "Error opening battery optimization settings, please try manually", 1).show();
                    return;
                }
            default:
                // The 100 ms poll is posted before the request, so the check is already scheduled
                // whatever the request does.
                onboardingActivity.mainHandler.postDelayed(new OnboardingTask(onboardingActivity, 0), 100L);
                onboardingActivity.contextHelper.requestPermission();
                return;
        }
    }
}
