package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of the onboarding screen (activity_onboarding), looked up by OnboardingActivity: the
 * pager of the pages and the next button.
 */
public final class OnboardingBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView nextButton;

  @NonNull
  public final ViewPager viewPager;

  // layoutCode is the data binding code of the layout (17), which the shrinker kept as an argument.
  public OnboardingBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView nextButton,
      @NonNull ViewPager viewPager, int layoutCode) {
    this.root = root;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
