/*
 * Inflates a placeholder layout, and in applyOverlay sets the background either to a rounded,
 * stroked rectangle built from the settings or to the settings' icon.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvinix.overlay.R;

import app.overlay.tasks.OverlayUtils;

import app.overlay.callbacks.OverlaySettingsConsumer;

import app.model.OverlaySettings;

/**
 * An otherwise empty, resizable overlay box that only shows its background.
 */
public class DummyView extends BaseMenuView implements OverlaySettingsConsumer {
    public DummyView(Context context) {
        this(context, null);
    }

    public DummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.dummy_view, this);
    }

    @Override
    public void applyOverlay(OverlaySettings overlay) {
        // The shape is built only when reportProUsage is true and a radius or stroke is set;
        // radius 0 with stroke 0 falls to the icon branch even when reportProUsage is true.
        if (OverlayUtils.reportProUsage(getContext()) &&
                (overlay.cornerRadius > 0 || overlay.strokeWidth > 0)) {
            GradientDrawable drw = new GradientDrawable();
            drw.setShape(GradientDrawable.RECTANGLE);
            drw.setColor(overlay.backgroundColor);
            drw.setStroke(overlay.strokeWidth, overlay.strokeColor);
            drw.setCornerRadius(overlay.cornerRadius);
            setBackground(drw);
        } else {
            // Clearing first means a null icon leaves no background, rather than a shape left from
            // an earlier call.
            setBackground(null);
            if (overlay.icon != null) {
                setBackground(overlay.icon);
            }
        }
    }
}
