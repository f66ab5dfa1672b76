/*
 * A horizontal LinearLayout that fills itself with the overlay_mover layout when constructed.
 */
package com.ixvinix.overlay.view.overlays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvinix.overlay.R;

public class OverlayMover extends LinearLayout {
    public OverlayMover(Context context) {
        this(context, null);
    }

    public OverlayMover(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views directly as this layout's children.
        View.inflate(getContext(), R.layout.overlay_mover, this);

        setOrientation(HORIZONTAL);
    }
}
