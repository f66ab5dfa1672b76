/*
 * Builds a centred label that takes its whole look from OverlaySettings. Both constructors inflate
 * the binding through init, and applyOverlay copies the background, text, colour and size onto it
 * each time.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import app.model.OverlaySettings;
import app.overlay.binding.TextOverlayViewBinding;
import app.overlay.callbacks.OverlaySettingsConsumer;

/**
 * Overlay type 23: a text label showing the overlay's text in its colour and size.
 */
public final class TextOverlayView extends BaseMenuView implements OverlaySettingsConsumer {

    public TextOverlayViewBinding textBinding;

    public TextOverlayView(Context context) {
        super(context);
        init();
    }

    public TextOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors share this so textBinding exists before applyOverlay first uses it.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        textBinding = TextOverlayViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * overlay must not be null, since its fields are read straight away; nothing is kept after the
     * call.
     */
    @Override
    public void applyOverlay(OverlaySettings overlay) {
        setBackgroundColor(overlay.backgroundColor);
        textBinding.textView.setText(overlay.textValue);
        textBinding.textView.setTextColor(overlay.textColor);
        textBinding.textView.setTextSize(overlay.textSize);
    }
}
