/*
 * Interpolator that computes (t - 1)^5 + 1 for every curve value, starting fast and easing into 1.
 */
package app.ui.pager;

import android.view.animation.Interpolator;

public final class QuintOutInterpolator implements Interpolator {
    public final int curve;
    public QuintOutInterpolator(int curve) {
        this.curve = curve;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.curve) {
            case 0:
                float shifted = input - 1.0f;
                // For example, 0 maps to 0, 0.5 maps to 0.96875 and 1 maps to 1.
                return shifted * shifted * shifted * shifted * shifted + 1.0f;
            default:
                shifted = input - 1.0f;
                return shifted * shifted * shifted * shifted * shifted + 1.0f;
        }
    }
}
