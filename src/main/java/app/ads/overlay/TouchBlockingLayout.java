/*
 * A RelativeLayout that passes each intercepted touch to an h helper configured with the url,
 * click signature and event id, while children still receive the touch.
 */
package app.ads.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.parcel3.h;

/**
 * Passes intercepted touch events to the touch handler unless disabled, without consuming them.
 */
public final class TouchBlockingLayout extends RelativeLayout {
    public boolean interceptDisabled;

    public final h helper;

    public TouchBlockingLayout(Context context, String url, String clickSignature, String eventId) {
        super(context);
        this.helper = new h(context);
        helper.c = url;
        helper.e = clickSignature;
        helper.d = eventId;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptDisabled) {
            helper.a(ev);
        }
        // Returning false lets the gesture reach child views, so the helper only observes it.
        return false;
    }
}
