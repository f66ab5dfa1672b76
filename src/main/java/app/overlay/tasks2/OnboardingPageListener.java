/*
 * Reacts to onboarding page changes for OnboardingActivity; only page selection does anything.
 * Selecting any page but index 1 calls stopAllServices and shows the arrow button. Page 1 shows
 * the done button only when the overlay was both granted and shown, and calls
 * showPermissionOverlay whenever it is granted.
 */
package app.overlay.tasks2;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.OnboardingActivity;

import databinding.OnboardingBinding;

import pager.PageListener;

import app.notifications.OverlayManager;

public final class OnboardingPageListener implements PageListener {
    public final OnboardingActivity activity;

    public OnboardingPageListener(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        int i2;
        OnboardingActivity onboardingActivity = this.activity;
        // Every page other than index 1 takes this branch, so stopAllServices runs on each such
        // selection, including page 0.
        if (i != 1) {
            OverlayManager.SHARED.stopAllServices();
            ((AppCompatImageView) onboardingActivity.getBinding().nextButton).setVisibility(0);
            ((AppCompatImageView) onboardingActivity.getBinding().nextButton).setImageResource(R.drawable.right_arrow);
            return;
        }
        OnboardingBinding binding = onboardingActivity.getBinding();
        // 4 is View.INVISIBLE, which keeps the button's space in the layout, and 0 is
        // View.VISIBLE. Example: granted but not yet shown leaves the button invisible.
        if (!onboardingActivity.overlayGranted || !onboardingActivity.overlayShown) {
            i2 = 4;
        } else {
            i2 = 0;
        }
        ((AppCompatImageView) binding.nextButton).setVisibility(i2);
        ((AppCompatImageView) onboardingActivity.getBinding().nextButton).setImageResource(R.drawable.overlay_btn_done);
        // Only overlayGranted is checked here, so showPermissionOverlay is called on every
        // selection of page 1 while that flag holds.
        if (onboardingActivity.overlayGranted) {
            onboardingActivity.showPermissionOverlay();
        }
    }

    @Override
    public final void onPageScrolled(int i, float f) {
    }
}
