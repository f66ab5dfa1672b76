/*
 * Animator end listener for ContactDialerView that hides one of its two panels once the animation
 * finishes. Mode 0 hides the dialer holder, and any other mode hides the contact holder.
 */
package app.overlay.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ixvinix.overlay.view.overlay.ContactDialerView;

/**
 * Hides the dialer or the contact holder when its animation ends.
 */
public final class ContactDialerAnimatorListener extends AnimatorListenerAdapter {

    /**
     * 0 selects the dialer holder; every other value selects the contact holder.
     */
    public final int mode;
    public final ContactDialerView view;

    public ContactDialerAnimatorListener(ContactDialerView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                view.dialerHolder.setVisibility(View.GONE);
                return;

            default:
                view.contactHolder.setVisibility(View.GONE);
                return;
        }
    }
}
