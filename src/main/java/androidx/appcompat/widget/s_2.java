package androidx.appcompat.widget;

import android.view.ViewTreeObserver;

import app.click.OverlayTaskRunnable;

import com.ixvinix.overlay.view.overlay.ImageOverlayView;

/**
 * Waits for a view's first layout; kind 4 then decodes an image overlay's picture at the size
 * its image view was given, off the main thread.
 */
public final class s_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Object owner;
    private final int kind;

    public s_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (kind != 4) {
            return;
        }
        ImageOverlayView view = (ImageOverlayView) owner;
        // Once is enough: later layouts must not decode the picture again.
        view.getBinding().imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        new Thread(new OverlayTaskRunnable(15, view, view.getOverlaySettings().imagePath)).start();
    }
}
