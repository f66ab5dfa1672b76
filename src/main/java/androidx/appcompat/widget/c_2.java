package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.overlay.callbacks.ContactDialerClickListener;

/**
 * The end of a slide animation; kind 5 hides a contact row's button panel once it has slid out,
 * and puts it back in place for the next time it is shown.
 */
public final class c_2 extends AnimatorListenerAdapter {
    private final Object owner;
    private final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 5) {
            View panel = ((ContactDialerClickListener) owner).panel;
            panel.setVisibility(View.GONE);
            panel.setTranslationX(0f);
        }
    }
}
