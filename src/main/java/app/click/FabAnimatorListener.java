/*
 * Animator listener that finishes collapsing the fragment's floating action menu once an animation
 * ends. The phase chosen at construction picks the work: 0 tears down both menu rows (icon,
 * shadow, fab, label layout, label and small fab for each), and any other value resets the scrim.
 * Both branches read fragment.fabExpanded when the animation ends, not when it starts, so a menu
 * reopened while the animation ran keeps its views. Start, repeat and cancel do nothing beyond
 * passing the animation to if_.g_2.e.
 */
package app.click;

import android.animation.Animator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimatorListener implements Animator.AnimatorListener {
    /**
     * Selects the onAnimationEnd branch; only 0 is matched explicitly, so every other value,
     * negative ones included, takes the scrim branch.
     */
    public final int phase;
    public final AppsTabFragment fragment;

    public FabAnimatorListener(AppsTabFragment fragment, int phase)
    {
        this.phase = phase;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationRepeat(Animator animation)
    {
        if_.g_2.e("animation", animation);
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        if_.g_2.e("animation", animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        switch(this.phase)
        {
            case 0: {
                if_.g_2.e("animation", animation);

                // Hide the menu items once the collapse animation is done
                if(!this.fragment.fabExpanded) {
                    this.fragment.getBinding().firstIcon.setVisibility(8);

                    this.fragment.getBinding().firstShadow.setVisibility(8);

                    ((FloatingActionButton)this.fragment.getBinding().firstFab).hide();

                    ((LinearLayout)this.fragment.getBinding().firstLabelLayout).setVisibility(8);

                    ((AppCompatTextView)this.fragment.getBinding().firstLabel).setVisibility(8);

                    ((FloatingActionButton)this.fragment.getBinding().firstSmallFab).hide();

                    this.fragment.getBinding().secondIcon.setVisibility(8);

                    this.fragment.getBinding().secondShadow.setVisibility(8);

                    ((FloatingActionButton)this.fragment.getBinding().secondFab).hide();

                    ((LinearLayout)this.fragment.getBinding().secondLabelLayout).setVisibility(8);

                    ((AppCompatTextView)this.fragment.getBinding().secondLabel).setVisibility(8);

                    ((FloatingActionButton)this.fragment.getBinding().secondSmallFab).hide();
                }

                return;
            }
            default:
            {
                if_.g_2.e("animation", animation);

                // Checked again for the scrim, so after a reopen the scrim keeps its current alpha
                // and stays visible.
                if(!this.fragment.fabExpanded)
                {
                    // Alpha is zeroed as well as the visibility changed, so a later reshow starts
                    // from transparent unless the code showing it sets alpha itself.
                    this.fragment.getBinding().scrim.setAlpha(0.0f);

                    this.fragment.getBinding().scrim.setVisibility(8);
                }

                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        if_.g_2.e("animation", animation);
    }
}
