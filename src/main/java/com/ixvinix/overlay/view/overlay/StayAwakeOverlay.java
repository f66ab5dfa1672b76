/*
 * Keeps the screen on while this overlay is shown: the constructor binds the text overlay layout
 * to it and sets keep-screen-on on that binding's root view.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.overlay.binding.TextOverlayViewBinding;

public final class StayAwakeOverlay extends DummyView {

    public StayAwakeOverlay(Context context) {
        this(context, null);
    }

    public StayAwakeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextOverlayViewBinding.bind(LayoutInflater.from(getContext()), this).rootView.setKeepScreenOn(true);
    }
}
